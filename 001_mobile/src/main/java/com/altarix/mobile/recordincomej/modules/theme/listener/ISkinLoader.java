/*
 * Registers and removes ISkinUpdate observers, and notifies all of them together.
 */
package com.altarix.mobile.recordincomej.modules.theme.listener;

public interface ISkinLoader {

    void attach(ISkinUpdate skinUpdate);

    void detach(ISkinUpdate skinUpdate);

    void notifySkinUpdate();

}
