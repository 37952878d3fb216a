/* Stand-in for the navigation-drawer library br.liveo (not served by any registry): only what the app calls. */
package br.liveo.model;

import java.util.ArrayList;
import java.util.List;

/** Collects the drawer rows in order; a separator takes a position of its own. */
public class HelpLiveo {

    /** One drawer row: a named entry with an icon, or a separator (name null). */
    public static class HelpItem {
        public final String name;
        public final int icon;

        HelpItem(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }
    }

    private final List<HelpItem> help = new ArrayList<>();

    public void add(String name, int icon) {
        help.add(new HelpItem(name, icon));
    }

    public void addSeparator() {
        help.add(new HelpItem(null, 0));
    }

    public List<HelpItem> getHelp() {
        return help;
    }
}
