package com.galmeto.base.been;

/**
 * One picture of a moment draft (MomentDraftBean.paths). No caller reads a field of it.
 */
public class PublishPicBean {
}
