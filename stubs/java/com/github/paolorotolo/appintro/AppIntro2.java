// Stand-in for AppIntro's AppIntro2 (not served on Maven Central): a ViewPager of slide fragments
// with page dots and Skip/Done buttons, laid out by the subclass's getLayoutId().
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro2 extends AppCompatActivity {
    protected ViewPager pager;
    protected int slidesNumber;
    protected boolean pagerIndicatorEnabled = true;
    protected ViewGroup indicatorContainer;
    private final List<Fragment> slides = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private View skipButton;
    private View doneButton;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x80FFFFFF;
    private int currentPosition;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        pager = findViewById(R.id.view_pager);
        indicatorContainer = findViewById(R.id.indicator_container);
        skipButton = findViewById(R.id.skip);
        doneButton = findViewById(R.id.done);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        };
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment old = currentPosition < slides.size() ? slides.get(currentPosition) : null;
                currentPosition = position;
                onSlideChanged(old, position < slides.size() ? slides.get(position) : null);
                updateIndicator();
            }
        });
        skipButton.setOnClickListener(v -> onSkipPressed(currentFragment()));
        doneButton.setOnClickListener(v -> onDonePressed(currentFragment()));
    }

    // The first slide is announced too, with no old slide: a single slide is also the last one.
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onSlideChanged(null, currentFragment());
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        slidesNumber++;
        adapter.notifyDataSetChanged();
        updateIndicator();
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setProgressButtonEnabled(boolean enabled) {
        doneButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setIndicatorColor(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        updateIndicator();
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    private Fragment currentFragment() {
        return slides.isEmpty() ? null : slides.get(pager.getCurrentItem());
    }

    // One dot per slide, the current one in the selected colour; shown only when enabled.
    private void updateIndicator() {
        indicatorContainer.removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < slidesNumber; i++) {
            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackgroundColor(i == pager.getCurrentItem() ? selectedColor : unselectedColor);
            indicatorContainer.addView(dot, params);
        }
        indicatorContainer.setVisibility(pagerIndicatorEnabled ? View.VISIBLE : View.INVISIBLE);
    }
}
