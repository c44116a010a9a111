/*
 * Holds relative paths for the child and general privacy policy pages, plus the key under which
 * the user agreement address is kept.
 */
package unnamed;

/**
 * 协议页面: 儿童隐私政策和隐私政策的地址, 以及会话中保存用户协议地址的键
 */
public class AgreementUrls {

    public static String childPolicyUrl = "agreement/child_policy.html";

    public static String privacyPolicyUrl = "agreement/privacy_policy.html";

    /**
     * Unlike the other two, this is a key name, not a page path.
     */
    public static String userAgreementUrl = "user_agreement_url";
}
