package com.galmeto.base.been;

/**
 * Content of GetSeedBean (the normal_buySeed payload). No caller reads a field of it.
 */
public class BuyFlowerBean {
}
