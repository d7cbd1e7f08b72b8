package com.valdaren.newsleader.common;

import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * EdgeToEdge 적용 공통 클래스
 *
 */
public final class EdgeToEdgeHelper {

    /**
     * Apply the EdgeToEdge with the IME
     * Apply set Padding to listening to insets of the view
     *  @param window is the activity window
     * @param view is the view padded by the system bar and IME insets
     */
    public static void apply(Window window, View view) {

        try {
            // Use the light appearance for the status bar and navigation bar
            final WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
            // A light appearance draws dark bar icons, which suits light backgrounds behind the
            // transparent bars.
            controller.setAppearanceLightStatusBars(true);
            controller.setAppearanceLightNavigationBars(true);

            // Enable Edge-to-Edge for the window
            WindowCompat.enableEdgeToEdge(window);

            // Apply the insets to the view
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                final Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                final Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());

                // Uses the larger of the two values, not their sum, because the keyboard covers
                // the navigation bar area. For example, nav 48 and IME 800 give 800, not 848.
                int bottomPadding = Math.max(systemBarsInsets.bottom, imeInsets.bottom);
                v.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, bottomPadding);

                // The insets are returned unconsumed so that child views still receive them.
                return insets;
            });

            // Request applying the insets (not always necessary)
            ViewCompat.requestApplyInsets(view);

        } catch (Exception e){
            // Any failure is swallowed, and the window keeps whatever part had already been
            // applied.
            ;;
        }

    }
}
