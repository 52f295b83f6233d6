package com.ixmerex.fan.app.adapter;

import android.net.Uri;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.model.ImageSource;
import com.ixmerex.fan.model.realm.Model;

/**
 * The card image the data service keeps for a model; none when the model is missing.
 */
public class CardModelImageSource implements ImageSource {

    private final Model model;

    public CardModelImageSource(Model model) {
        this.model = model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Uri getImageUri() {
        if (model == null) {
            return null;
        }
        Class modelClass = model.getClass();
        return new AttachmentImageSource(App.dataService().fetchImageForModel(model.getId(), modelClass)).getImageUri();
    }
}
