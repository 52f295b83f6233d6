package com.ixmerex.fan.app.model;

/**
 * Kinds of promotions the data service can fetch.
 */
public enum PromotionType {
    IN_VENUE_REDEEMABLE
}
