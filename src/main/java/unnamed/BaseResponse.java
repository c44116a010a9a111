/*
 * Gson-mapped envelope whose resp_common block carries a ret code; isSuccess is true only when the
 * block is present and ret is 0, so a missing block counts as failure.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("resp_common")
    private CommonResponse respCommon;

    public boolean isSuccess() {
        return respCommon != null && respCommon.resultCode == 0;
    }

    public CommonResponse getRespCommon() {
        return respCommon;
    }

    public static class CommonResponse {
        @SerializedName("ret")
        private int resultCode;

        public int getResultCode() {
            return resultCode;
        }
    }
}
