package com.galmeto.base.been;

/**
 * Camera-state payload of ActiveRoomCamare (action 5111), carried as JSON in talkParam. No
 * caller reads a field of it.
 */
public class ActiveRoomCamareBean {
}
