/*
 * Groups a content string, a list of PublishPicBean and a list of TopicBean. Each getter and
 * setter stores and returns the same object reference, so a list passed in and later changed stays
 * shared.
 */
package com.galmeto.base.been;

import java.util.List;

public class MomentDraftBean {
    public String content;
    public List<PublishPicBean> paths;
    public List<TopicBean> topicBeanList;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PublishPicBean> getPaths() {
        return paths;
    }

    public void setPaths(List<PublishPicBean> paths) {
        this.paths = paths;
    }

    public List<TopicBean> getTopicBeanList() {
        return topicBeanList;
    }

    public void setTopicBeanList(List<TopicBean> topicBeanList) {
        this.topicBeanList = topicBeanList;
    }
}
