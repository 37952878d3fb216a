/* Stand-in for the navigation-drawer library br.liveo (not served by any registry): only what the app calls. */
package br.liveo.interfaces;

public interface OnItemClickListener {
    /** position counts separators as well as items. */
    void onItemClick(int position);
}
