/*
 * Agenda screen callback: success hands over an AgendaAdapter, and failures come through
 * ViewHouseKeeping.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

import co.lanritra.www.altalimalmutamyiz.views.adapters.AgendaAdapter;

public interface AgendaView extends ViewHouseKeeping {
    void onAgendaLoaded(AgendaAdapter agendaAdapter);
}
