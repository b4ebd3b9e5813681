/*
 * Checks that AppListAdapter picks a row layout from the itemType value of each row map, then
 * fills that layout's view ids from the row's values under the keys listed for it. A
 * GroupedItemBinder set on viewBinder gets the first chance at each view and also receives the
 * whole row. Boolean values are applied as visibility rather than text.
 */
package com.prirarix.whistle.common.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppListAdapterTest {

    @Test
    public void itemTypePicksTheLayoutBinderGoesFirstAndBooleansSetVisibility() {
        // The layout ids key the keys and ids maps, and a row's itemType is an index into this
        // array.
        int[] layouts = {android.R.layout.simple_list_item_1, android.R.layout.activity_list_item};
        Map<Integer, String[]> keys = new HashMap<Integer, String[]>();
        keys.put(layouts[0], new String[]{"title"});
        keys.put(layouts[1], new String[]{"name", "shown"});
        // Keys and ids pair up by position: name goes to text1 and shown goes to icon.
        Map<Integer, int[]> ids = new HashMap<Integer, int[]>();
        ids.put(layouts[0], new int[]{android.R.id.text1});
        ids.put(layouts[1], new int[]{android.R.id.text1, android.R.id.icon});
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        rows.add(new HashMap<String, Object>());
        rows.get(0).put("title", "a");
        rows.add(new HashMap<String, Object>());
        // Row 0 has no itemType and uses the first layout; row 1 selects the second.
        rows.get(1).put("itemType", 1);
        rows.get(1).put("name", "b");
        rows.get(1).put("shown", false);
        AppListAdapter adapter = new AppListAdapter(RuntimeEnvironment.getApplication(), rows, layouts, keys, ids, 0, 0);
        adapter.viewBinder = new AppListAdapter.GroupedItemBinder() {
            @Override
            public boolean setViewValue(View view, Object data, Object item) {
                // Returning true tells the adapter the view is handled. Returning false leaves it
                // to the default binding, which is why row 0 shows plain a.
                if ("b".equals(data)) {
                    ((TextView) view).setText(((Map<?, ?>) item).get("name") + "!");
                    return true;
                }
                return false;
            }
        };
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals("a", ((TextView) adapter.getView(0, null, parent).findViewById(android.R.id.text1)).getText().toString());
        View second = adapter.getView(1, null, parent);
        assertEquals("b!", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        // shown is false, so the default binding sets the icon view to GONE.
        assertEquals(View.GONE, second.findViewById(android.R.id.icon).getVisibility());
    }
}
