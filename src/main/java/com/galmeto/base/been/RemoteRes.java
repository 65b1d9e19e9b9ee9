package com.galmeto.base.been;

import java.util.List;

/**
 * One module of the remote resource list (common/remoteres). PreLoadResHelper matches module
 * against RemoteResModule.getModuleKey() and resKey by prefix, and prefixes url with the static
 * host.
 */
public class RemoteRes {
    public String module;
    public List<ResourceBean> resource;

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public List<ResourceBean> getResource() {
        return resource;
    }

    public void setResource(List<ResourceBean> resource) {
        this.resource = resource;
    }

    public static class ResourceBean {
        public String resKey;
        public String url;

        public String getResKey() {
            return resKey;
        }

        public void setResKey(String resKey) {
            this.resKey = resKey;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
