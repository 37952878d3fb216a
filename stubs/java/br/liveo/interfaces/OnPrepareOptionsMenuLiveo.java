/* Stand-in for the navigation-drawer library br.liveo (not served by any registry): only what the app calls. */
package br.liveo.interfaces;

import android.view.Menu;

public interface OnPrepareOptionsMenuLiveo {
    void onPrepareOptionsMenu(Menu menu, int position, boolean visible);
}
