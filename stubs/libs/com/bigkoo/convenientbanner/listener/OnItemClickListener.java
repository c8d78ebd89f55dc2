// Stand-in for ConvenientBanner 2.0.x: reports the index of the tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
