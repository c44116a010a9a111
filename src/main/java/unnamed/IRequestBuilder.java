/*
 * Fluent HTTP request builder: addParam and addHeader each return the builder so calls can be
 * chained, and execute or executeRequest then starts the request and returns a RequestCanceller.
 * MinePresenter, StepUploader and the test helpers get one from RequestFactory.newRequest and
 * receive results through an IResponse's onSuccess or onFailure.
 */
package unnamed;

import com.obraren.tool.network.core.BaseRequest;
import com.obraren.tool.network.response.IResponse;

public interface IRequestBuilder {

    /**
     * 添加请求参数
     * @param key 参数项
     * @param value 参数值
     */
    IRequestBuilder addParam(String key, Object value);

    /**
     * 添加HTTP请求HEAD
     * @param name 名称
     * @param value 值
     */
    IRequestBuilder addHeader(String name, String value);

    /**
     * 执行HTTP请求。
     * @param response 请求返回
     * @param <T> 泛型
     * @return 可用来取消本次请求
     */
    <T> RequestCanceller execute(IResponse<T> response);

    /**
     * 执行一个自定义的HTTP请求。
     * @param baseRequest 请求体
     * @param response 请求返回
     * @param <T> 泛型
     * @return 可用来取消本次请求
     */
    <T> RequestCanceller executeRequest(BaseRequest baseRequest, IResponse<T> response);
}
