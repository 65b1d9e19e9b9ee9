package com.galmeto.base.been;

import java.util.List;

/**
 * Response of common/resourcesv2. jinchangtexiao holds the VIP entrance effects: each item's
 * name is a VIP rank key and url its effect file.
 */
public class ResourcesModel {
    public JinchangtexiaoBean jinchangtexiao;

    public JinchangtexiaoBean getJinchangtexiao() {
        return jinchangtexiao;
    }

    public void setJinchangtexiao(JinchangtexiaoBean jinchangtexiao) {
        this.jinchangtexiao = jinchangtexiao;
    }

    public static class JinchangtexiaoBean {
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            public String name;
            public String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
