package com.obraren.sceneadsdk.base.utils.device;

import com.obraren.step_obraren.oOooO00;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class Md5Utils {

    private static final String[] hexDigits = { oOooO00.oO0oo00O("AQ=="), oOooO00.oO0oo00O("AA=="), oOooO00.oO0oo00O("Aw=="), oOooO00.oO0oo00O("Ag=="), oOooO00.oO0oo00O("BQ=="), oOooO00.oO0oo00O("BA=="),
            oOooO00.oO0oo00O("Bw=="), oOooO00.oO0oo00O("Bg=="), oOooO00.oO0oo00O("CQ=="), oOooO00.oO0oo00O("CA=="), oOooO00.oO0oo00O("UA=="), oOooO00.oO0oo00O("Uw=="), oOooO00.oO0oo00O("Ug=="), oOooO00.oO0oo00O("VQ=="), oOooO00.oO0oo00O("VA=="),
            oOooO00.oO0oo00O("Vw==") };

    /**
     * 返回md5加密字符串
     */
    public static String MD5Encode(String originString) {
        String resultString = null;
        try {
            resultString = new String(originString);
            // md为按照md5算法进行加密
            MessageDigest md = MessageDigest.getInstance(oOooO00.oO0oo00O("fHEA"));
            resultString = byteArrayToHexString(md.digest(resultString.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static String byteArrayToHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHexString(b[i]));
        }
        return resultSb.toString();
    }

    private static String byteToHexString(byte b) {
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * 根据文件获取md5
     */
    public static String getMd5ByFile(File file){
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance(oOooO00.oO0oo00O("fHEA"));
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

}
