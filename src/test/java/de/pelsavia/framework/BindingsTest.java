/*
 * Inflates each generated view binding with the app's themed context and checks that inflation
 * does not throw. Where a layout's root is itself a named view, it checks that the binding's field
 * is that same root object.
 */
package de.pelsavia.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import de.azmuenchen.app.R;
import de.pelsavia.webapp.mywebapp.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Wrapping the application in a ContextThemeWrapper with AppTheme gives the inflated layouts
     * the theme attributes they resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void eachBindingInflatesItsLayoutAndExposesItsViews() {
        // Calling getRoot only proves this layout inflates; none of its views are asserted.
        BottomMenuBinding.inflate(inflater).getRoot();
        EpaperLeftRightButtonBinding leftRight = EpaperLeftRightButtonBinding.inflate(inflater);
        assertSame(leftRight.getRoot(), leftRight.buttonWrapper);
        EpaperPreviewBinding preview = EpaperPreviewBinding.inflate(inflater);
        assertSame(preview.getRoot(), preview.previewWrapper);
        EpaperThumbBinding thumb = EpaperThumbBinding.inflate(inflater);
        assertSame(thumb.getRoot(), thumb.thumbWrapper);
        GalleryShadowBinding.inflate(inflater).getRoot();
        LayoutStartupActivityBinding.inflate(inflater).getRoot();
        LoginScreenRegistrationWebviewBinding.inflate(inflater).getRoot();
        LoginScreenUserAccountBinding.inflate(inflater).getRoot();
        SettingsAutoDownloadSpacerBinding.inflate(inflater).getRoot();
        OverlayBinding overlay = OverlayBinding.inflate(inflater);
        assertSame(overlay.getRoot(), overlay.overlay);
        PreferenceSwitchLayoutBinding switchLayout = PreferenceSwitchLayoutBinding.inflate(inflater);
        assertSame(switchLayout.getRoot(), switchLayout.checkbox);
        // The switch's id must be the platform's android.R.id.checkbox, which CheckBoxPreference
        // looks up in its widget layout.
        assertEquals(android.R.id.checkbox, switchLayout.checkbox.getId());
        PreferenceWidgetRadiobuttonBinding radio = PreferenceWidgetRadiobuttonBinding.inflate(inflater);
        assertEquals(android.R.id.checkbox, radio.checkbox.getId());
        ProgressWebviewBinding progress = ProgressWebviewBinding.inflate(inflater);
        assertSame(progress.getRoot(), progress.circleProgressBar);
        FrameLayout parent = new FrameLayout(inflater.getContext());
        // Inflated into a parent with attachToRoot true, so the root must come back already added
        // to that FrameLayout.
        VideoHtmlBinding video = VideoHtmlBinding.inflate(inflater, parent, true);
        assertSame(parent, video.getRoot().getParent());
        WebViewHorizontalProgressBarBinding horizontal = WebViewHorizontalProgressBarBinding.inflate(inflater);
        assertSame(horizontal.getRoot(), horizontal.horizontalProgressBar);
    }
}
