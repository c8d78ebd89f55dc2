// Stand-in for JDAddressSelector: a province / city / county / street picker view; each level's list comes from the AddressProvider, and the choice ends when a level comes back empty.
package chihane.jdaddressselector;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * Walks levels 0 to 3 in a tab row over a list: setAddressProvider clears every level and asks for
 * provinces, and each tapped row clears deeper levels and asks the provider for the next one with
 * the tapped place's id. Each request raises generation, and an answer whose generation is no
 * longer the latest is dropped, so a slow earlier reply cannot replace a newer level; answers from
 * other threads are first posted to the main looper. An empty or null answer below provinces, or a
 * tapped street, calls finish, which passes the chosen places to the listener, deeper ones null. A
 * tab tap reshows that level's kept list when the level above has a choice.
 */
public class AddressSelector {
    private static final int LEVELS = 4;
    private static final int SELECTED_COLOR = 0xFFE53935;

    private final LinearLayout root;
    private final TextView[] tabs = new TextView[LEVELS];
    private final ListView listView;
    private final Object[] chosen = new Object[LEVELS];
    private final List<?>[] lists = new List<?>[LEVELS];
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int level;
    private int generation;
    private AddressProvider provider;
    private OnAddressSelectedListener listener;

    public AddressSelector(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout tabRow = new LinearLayout(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < LEVELS; i++) {
            final int tabLevel = i;
            tabs[i] = new TextView(context);
            tabs[i].setPadding(padding, padding, padding, padding);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLevel(tabLevel);
                }
            });
            tabRow.addView(tabs[i]);
        }
        root.addView(tabRow);
        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        updateTabs();
    }

    public View getView() {
        return root;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /** Starts over from the provinces. */
    public void setAddressProvider(AddressProvider provider) {
        this.provider = provider;
        for (int i = 0; i < LEVELS; i++) {
            chosen[i] = null;
            lists[i] = null;
        }
        showLevel(0);
        request(0, 0);
    }

    @SuppressWarnings("unchecked")
    private void request(final int requestLevel, int parentId) {
        final int requestGeneration = ++generation;
        AddressProvider.AddressReceiver receiver = new AddressProvider.AddressReceiver() {
            @Override
            public void send(final List data) {
                Runnable answer = new Runnable() {
                    @Override
                    public void run() {
                        if (requestGeneration == generation) {
                            receive(requestLevel, data);
                        }
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    answer.run();
                } else {
                    handler.post(answer);
                }
            }
        };
        switch (requestLevel) {
            case 0:
                provider.provideProvinces(receiver);
                break;
            case 1:
                provider.provideCitiesWith(parentId, receiver);
                break;
            case 2:
                provider.provideCountiesWith(parentId, receiver);
                break;
            default:
                provider.provideStreetsWith(parentId, receiver);
        }
    }

    private void receive(int receivedLevel, List<?> data) {
        if ((data == null || data.isEmpty()) && receivedLevel > 0) {
            finish();
            return;
        }
        lists[receivedLevel] = data;
        showLevel(receivedLevel);
    }

    private void choose(int position) {
        chosen[level] = lists[level].get(position);
        for (int i = level + 1; i < LEVELS; i++) {
            chosen[i] = null;
            lists[i] = null;
        }
        if (level == LEVELS - 1) {
            showLevel(level);
            finish();
            return;
        }
        int next = level + 1;
        showLevel(next);
        request(next, idOf(chosen[next - 1]));
    }

    private void finish() {
        updateTabs();
        if (listener != null) {
            listener.onAddressSelected((Province) chosen[0], (City) chosen[1], (County) chosen[2], (Street) chosen[3]);
        }
    }

    private void showLevel(int shownLevel) {
        if (shownLevel > 0 && chosen[shownLevel - 1] == null) {
            return;
        }
        level = shownLevel;
        List<String> names = new ArrayList<>();
        if (lists[level] != null) {
            for (Object place : lists[level]) {
                names.add(nameOf(place));
            }
        }
        final int selected = lists[level] == null ? -1 : lists[level].indexOf(chosen[level]);
        listView.setAdapter(new ArrayAdapter<String>(root.getContext(), android.R.layout.simple_list_item_1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(position == selected ? SELECTED_COLOR : Color.DKGRAY);
                return row;
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < LEVELS; i++) {
            boolean reached = i == 0 || chosen[i - 1] != null;
            tabs[i].setVisibility(reached && (chosen[i] != null || lists[i] != null || i == level) ? View.VISIBLE : View.GONE);
            tabs[i].setText(chosen[i] != null ? nameOf(chosen[i]) : "请选择");
            tabs[i].setTextColor(i == level ? SELECTED_COLOR : Color.DKGRAY);
        }
    }

    private static String nameOf(Object place) {
        if (place instanceof Province) {
            return ((Province) place).name;
        } else if (place instanceof City) {
            return ((City) place).name;
        } else if (place instanceof County) {
            return ((County) place).name;
        }
        return ((Street) place).name;
    }

    private static int idOf(Object place) {
        if (place instanceof Province) {
            return ((Province) place).id;
        } else if (place instanceof City) {
            return ((City) place).id;
        } else if (place instanceof County) {
            return ((County) place).id;
        }
        return ((Street) place).id;
    }
}
