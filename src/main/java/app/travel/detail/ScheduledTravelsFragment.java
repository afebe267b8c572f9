/*
 * Shows the scheduled-travels screen as a two-page pager. The first tab is titled with the stored
 * scheduled-travel count and the second with the accepted-travels label. onAttach caches the host
 * activity and onCreateView inflates the root view. onActivityCreated then finds the tab layout
 * and pager in that root, wires the tab colours, sets the title, registers with AppStateManager
 * and builds the tabs. Between onStart and onDestroy the fragment is on the default EventBus.
 * There, "update_scheduled_travel_number" events rewrite the first tab, the adapter title and the
 * stored count.
 */
package app.travel.detail;

import interfaces.AppStateManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import adapters.FragmentPageAdapter;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringRes;
import app.resources.ViewIds;

import ir.lorrilix.driver.activities.DrawerActivity;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.BaseFragment;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.ServerRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduledTravelsFragment extends BaseFragment implements AppStateManager.ScreenListener
{

	/**
	 * Set in onCreateView. onActivityCreated looks up the tab layout and pager inside it, so it
	 * must already be inflated by then.
	 */
	private View rootView;

	/**
	 * Cached in onAttach. getDrawerActivity falls back to getActivity() while this is null.
	 */
	private DrawerActivity activity;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private FragmentPageAdapter pagerAdapter;

	/**
	 * Needs viewPager and tabLayout to be assigned already, so it runs at the end of
	 * onActivityCreated. The first page title is the stored count as text, so a stored count of 3
	 * gives the title "3".
	 */
	private void setupTabs() {

		pagerAdapter = new FragmentPageAdapter(getChildFragmentManager());

		pagerAdapter.addFragment(new TravelListFragment(), "" + App.getInstance().getPreferences().getScheduledCount());

		pagerAdapter.addFragment(new AcceptedTravelsFragment(), AndroidUtilities.getString(StringRes.accepted_travels));

		viewPager.setAdapter(pagerAdapter);

		// setupWithViewPager rebuilds the tabs from the adapter titles, which is why the custom
		// views are attached after it. getTabAt(0) and getTabAt(1) exist because exactly two pages
		// were added.
		tabLayout.setupWithViewPager(viewPager);

		(tabLayout.getTabAt(0)).setCustomView(getLayoutInflater().inflate(LayoutIds.tab_counter, null));

		(tabLayout.getTabAt(1)).setCustomView(getLayoutInflater().inflate(LayoutIds.tab_text, null));

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    /**
     * Prefers the instance cached in onAttach and otherwise casts getActivity() to DrawerActivity.
     */
    public DrawerActivity getDrawerActivity() {
		return activity != null ? activity : (DrawerActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        (tabLayout = rootView.findViewById(ViewIds.tab_layout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    if (tab.getPosition() == 0)
                        ((BoldTextView) tab.getCustomView().findViewById(ViewIds.tab_title)).setTextColor(ContextCompat.getColor(getContext(), ColorIds.colorSeventh));
                }

                if (tab.getCustomView() != null) {
                    if (tab.getPosition() == 1)
                        ((BoldTextView) tab.getCustomView().findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(getContext(), ColorIds.colorSeventh));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    if (tab.getPosition() == 0)
                        ((BoldTextView) tab.getCustomView().findViewById(ViewIds.tab_title)).setTextColor(ContextCompat.getColor(getContext(), ColorIds.colorNinth));
                }
                if (tab.getCustomView() != null) {
                    if (tab.getPosition() == 1)
						((BoldTextView) tab.getCustomView().findViewById(android.R.id.text1)).setTextColor(ContextCompat.getColor(getContext(), ColorIds.colorNinth));
                }
            }

			// Reselecting a tab leaves its colours unchanged.
			@Override public void onTabReselected(TabLayout.Tab tab) {

			}
		});

        getDrawerActivity().setTitleText(AndroidUtilities.getString(StringRes.scheduled_travels_title));

        // Must be assigned before setupTabs, which passes it to setAdapter and setupWithViewPager.
        viewPager = rootView.findViewById(ViewIds.view_pager);

		// Makes onRefresh reachable from AppStateManager. onDestroy clears it by setting null.
		AppStateManager.getInstance().setListener(this);
        setupTabs();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
		// The cast throws ClassCastException if the host is any other activity type.
		this.activity = (DrawerActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_scheduled_travels, parent, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The isRegistered check pairs with the one in onStart. EventBus throws if an object
        // registers twice, so repeated onStart calls must not register again.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);

        }

		AppStateManager.getInstance().setListener(null);
    }

	@Override
	public void onDetach() {
		super.onDetach();


	}

	@Override
	public void onResume() {
		super.onResume();

		// Failures are swallowed, so a missing toolbar or host leaves the screen as it is.
		try {
			getDrawerActivity().findViewById(ViewIds.toolbar).setVisibility(View.VISIBLE);
			getDrawerActivity().setTitleText(AndroidUtilities.getString(StringRes.scheduled_travels_title));
			getDrawerActivity().setIconsVisible(false, false);
		} catch (Exception e) {

		}
	}

	@Override
	public void onStart() {
		super.onStart();

		if (!EventBus.getDefault().isRegistered(this))
		{
			EventBus.getDefault().register(this);

		}
	}

	/**
	 * MAIN thread mode lets the handler touch views directly, whatever thread posted the event.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUiEvents(ServerRequest event)
	{

		// Only "update_scheduled_travel_number" is acted on, and any other name is ignored. With
		// count 2, the first tab shows "2", the adapter title becomes "2" and 2 is stored.
		switch (event.name)
		{

			case "update_scheduled_travel_number":
				if (tabLayout != null)
					((BoldTextView)tabLayout.getTabAt(0).getCustomView().findViewById(android.R.id.text1)).setText("" + event.count);

				if (pagerAdapter != null) {
					pagerAdapter.getTitles().set(0, "" + event.count);
				}

				// The count is stored even when the views are absent, so the next setupTabs titles
				// the first page with it.
				App.getInstance().getPreferences().setScheduledCount(event.count);
		}
	}

	/**
	 * Called through the AppStateManager screen listener. It restores the title and hides the
	 * host's changePassLayout, and any exception is swallowed.
	 */
	@Override
	public void onRefresh() {
		try {
			if (getDrawerActivity() != null) {
				getDrawerActivity().setTitleText(AndroidUtilities.getString(StringRes.scheduled_travels_title));
				getDrawerActivity().changePassLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
	}
}
