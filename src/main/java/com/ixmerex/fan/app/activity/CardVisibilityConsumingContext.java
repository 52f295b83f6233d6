package com.ixmerex.fan.app.activity;

import com.ixmerex.fan.app.model.Card;

import io.reactivex.functions.Consumer;

/**
 * A context whose card lists report the cards currently visible on screen.
 */
public interface CardVisibilityConsumingContext {

    Consumer<Iterable<Card>> getCardVisibilityConsumer();
}
