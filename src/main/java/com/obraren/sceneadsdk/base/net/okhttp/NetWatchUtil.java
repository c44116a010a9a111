/*
 * Keeps per-request timing records for network calls, keyed by the full request header string.
 * createWatch must run first for a header: it pulls a numeric id out of the header text and stores
 * a new NetWatchBean under that string. Each save method then looks the bean up by the same string
 * and forwards the event to it. The map is static, so all callers in the process share one set of
 * records.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import com.obraren.step_obraren.oOooO00;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 网络监听类
 */
public class NetWatchUtil {

    /**
     * Shared by every static method here. A second createWatch with an identical header string
     * replaces the earlier bean, and no method here removes entries.
     */
    private static Map<String, NetWatchBean> sMap = new HashMap<>();

    public static void createWatch(String requestHeader) {
        NetWatchBean watchBean = new NetWatchBean();
        // Splits the header on the characters of the string returned by oOooO00.oO0oo00O, and the
        // false flag keeps the delimiters out of the tokens.
        StringTokenizer tokenizer = new StringTokenizer(requestHeader, oOooO00.oO0oo00O("DhM="), false);
        // Stays 0 when no token carries the prefix or its number fails to parse, and 0 is then
        // what gets saved.
        long aRequestRd = 0L;
        while (tokenizer.hasMoreTokens()) {
            String temp = tokenizer.nextToken();
            // Only the first token that begins with the prefix is used, because of the break
            // below.
            if (temp != null && temp.startsWith(oOooO00.oO0oo00O("Q1EI"))) {
                try {
                    // replace removes every occurrence of the prefix, not only the leading one, so
                    // what remains must be plain digits for Long.parseLong: a token made of the
                    // prefix followed by 42 yields 42.
                    aRequestRd = Long.parseLong(temp.replace(oOooO00.oO0oo00O("Q1EI"), ""));
                } catch (Exception e) {
                    //忽略
                }
                // The loop stops here even when parsing failed, which leaves the value at 0.
                break;
            }
        }
        watchBean.saveRequestRd(aRequestRd);
        sMap.put(requestHeader, watchBean);
    }

    /**
     * Returns null when createWatch was never called with this exact string.
     */
    public static NetWatchBean getWatchBean(String requestHeader) {
        return sMap.get(requestHeader);
    }

    /**
     * Every save method follows this pattern: look up the bean by the exact header string and
     * forward the event, silently ignoring a header that was never registered.
     */
    public static void saveCallEnd(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveCallEnd();
        }
    }

    public static void saveCallFail(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveCallFail();
        }
    }

    public static void saveCallStart(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveCallStart();
        }
    }

    public static void saveConnectEnd(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveConnectEnd();
        }
    }

    public static void saveConnectStart(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveConnectStart();
        }
    }

    public static void saveDnsEnd(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveDnsEnd();
        }
    }

    public static void saveDnsStart(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveDnsStart();
        }
    }

    public static void saveRequestBodyEnd(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveRequestBodyEnd();
        }
    }

    public static void saveRequestBodyStart(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveRequestBodyStart();
        }
    }

    public static void saveRequestHeadersEnd(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveRequestHeadersEnd();
        }
    }

    public static void saveRequestHeadersStart(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveRequestHeadersStart();
        }
    }

    public static void saveResponseBodyEnd(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveResponseBodyEnd();
        }
    }

    public static void saveResponseBodyStart(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveResponseBodyStart();
        }
    }

    public static void saveResponseHeadersEnd(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveResponseHeadersEnd();
        }
    }

    public static void saveResponseHeadersStart(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveResponseHeadersStart();
        }
    }

    public static void saveSecureConnectEnd(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveSecureConnectEnd();
        }
    }

    public static void saveSecureConnectStart(String requestHeader) {
        NetWatchBean watchBean = sMap.get(requestHeader);
        if (watchBean != null) {
            watchBean.saveSecureConnectStart();
        }
    }
}
