// Stand-in for Create: Connected (com.hlysine.create_connected), written from the mod's callers.
package com.hlysine.create_connected.compat;

/** Create: Connected's JEI plugin: it refreshes JEI's item list when items are locked or unlocked. */
public class CreateConnectedJEI {
    private static int refreshes;

    public static void refreshItemList() {
        refreshes++;
    }

    public static int getRefreshes() {
        return refreshes;
    }
}
