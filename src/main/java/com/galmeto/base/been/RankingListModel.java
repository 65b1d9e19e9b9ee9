package com.galmeto.base.been;

/**
 * One row of the getRankingList response list. No caller reads a field of it.
 */
public class RankingListModel {
}
