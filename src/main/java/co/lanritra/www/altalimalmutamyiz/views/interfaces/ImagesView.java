/*
 * Implemented by ImagesFragment, which puts the delivered photos into an ImagesAdapter.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

import co.lanritra.www.altalimalmutamyiz.model.photo.PhotoRecord;

import java.util.List;

public interface ImagesView extends ViewHouseKeeping {
    void onImagesLoaded(List<PhotoRecord> photos);
}
