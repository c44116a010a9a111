package com.obraren.sociallib.bean;

/**
 * 话题接口返回的数据
 */
public class TopicCommentItemBean {
}
