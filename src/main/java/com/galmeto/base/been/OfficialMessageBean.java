package com.galmeto.base.been;

/**
 * Element type of OfficialViewModel.officialListLiveData. No caller reads a field of it.
 */
public class OfficialMessageBean {
}
