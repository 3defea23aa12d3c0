/*
 * Screen callback that receives a ready AbsencesAdapter, along with the ViewHouseKeeping failure
 * callbacks.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

import co.lanritra.www.altalimalmutamyiz.views.adapters.AbsencesAdapter;

public interface AbsencesView extends ViewHouseKeeping {
    void onAbsencesLoaded(AbsencesAdapter adapter);
}
