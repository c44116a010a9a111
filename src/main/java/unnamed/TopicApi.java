/*
 * Static helpers for user topics. Each builds a request to a currency-service-api userTopic
 * endpoint via RequestFactory and UserSession.buildUrl, adds its parameters and executes it with
 * the caller's IResponse. The response type parameter sets the bean each callback expects:
 * TopicRecordListBean for lists, TopicCommentItemBean for details, Object otherwise.
 */
package unnamed;

import com.obraren.sociallib.bean.TopicCommentItemBean;
import com.obraren.sociallib.bean.TopicRecordListBean;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.network.response.IResponse;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题api帮助类
 */
public class TopicApi {

    /**
     * 功能描述: 发表一个话题
     */
    public static void pubTopic(JSONObject jsonObject, IResponse<Object> iResponse) {
        IRequestBuilder builder = RequestFactory.newRequest(UserSession.buildUrl("currency-service-api/api/userTopic/pubTopic"));
        // Every key of the JSON object is copied as a request parameter under the same name, so
        // callers control the full parameter set.
        Iterator<String> iterator = jsonObject.keys();
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                builder.addParam(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            // A JSONException stops the copying, but the request below still executes with the
            // parameters added so far.
            e.printStackTrace();
        }
        builder.execute(iResponse);
    }

    /**
     * 功能描述: 赞或者取消赞
     */
    public static void likeOrUnlike(long topicId, long pubUserId, boolean likeUnlike, IResponse<Object> iResponse) {
        // The flag is inverted when sent: likeUnlike false sends likeUnLike=1 and true sends 0.
        // The parameter name's casing differs from the argument's.
        RequestFactory.newRequest(UserSession.buildUrl("currency-service-api/api/userTopic/likeOrUnlike"))
                .addParam("topicId", topicId)
                .addParam("pubUserId", pubUserId)
                .addParam("likeUnLike", !likeUnlike ? 1 : 0)
                .execute(iResponse);
    }


    /**
     * 功能描述: 获取指定类型话题
     */
    public static void getTopicList(int type, IResponse<TopicRecordListBean> iResponse) {
        RequestFactory.newRequest(UserSession.buildUrl("currency-service-api/api/userTopic/getTopicList"))
                .addParam("type", type)
                .execute(iResponse);
    }

    /**
     * 功能描述: 关注或者取消关注
     */
    public static void follow(long followedId, boolean funFollow, IResponse<Object> iResponse) {
        // This uses the same inversion as likeOrUnlike: funFollow false sends 1 and true sends 0.
        RequestFactory.newRequest(UserSession.buildUrl("currency-service-api/api/userTopic/follow"))
                .addParam("followedId", followedId)
                .addParam("funFollow", !funFollow ? 1 : 0)
                .execute(iResponse);
    }

    /**
     * 功能描述: 评论话题
     */
    public static void commentTopic(long topicId, long pubUserId, String topicComment, IResponse<Object> iResponse) {
        RequestFactory.newRequest(UserSession.buildUrl("currency-service-api/api/userTopic/commentTopic"))
                .addParam("topicId", topicId)
                .addParam("pubUserId", pubUserId)
                .addParam("topicComment", topicComment)
                .execute(iResponse);
    }

    /**
     * 功能描述: 获取话题详情
     */
    public static void getTopicDetails(long topicId, IResponse<TopicCommentItemBean> iResponse) {
        // Only topicId is sent; the result is delivered as a TopicCommentItemBean.
        RequestFactory.newRequest(UserSession.buildUrl("currency-service-api/api/userTopic/topicDetails"))
                .addParam("topicId", topicId)
                .execute(iResponse);
    }

}
