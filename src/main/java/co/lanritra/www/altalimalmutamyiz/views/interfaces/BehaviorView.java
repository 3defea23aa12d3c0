/*
 * Receives loaded BehaviorRecord entries; failures arrive through the three ViewHouseKeeping
 * callbacks.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

import co.lanritra.www.altalimalmutamyiz.model.behavior.BehaviorRecord;

import java.util.ArrayList;

public interface BehaviorView extends ViewHouseKeeping {
    void onBehaviorLoaded(ArrayList<BehaviorRecord> records);
}
