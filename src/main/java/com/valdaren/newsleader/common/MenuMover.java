/*
 * Drives navigation through up to three menu levels whose screens are built at different times.
 * goInitMove and move turn a menu id plus a comma-separated path into menuDepthIds, raise
 * isMenuMoveRunning and ask MainActivity for the first level. Each later level runs only when the
 * screen that owns it registers through one of the set...WeakReference methods, which read the
 * shared path and flag. checkNextMove lowers the flag as soon as no further id remains, so
 * registrations after a run has ended do nothing. Screens are held weakly, and steps that need a
 * screen return quietly when it is gone.
 */
package com.valdaren.newsleader.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.valdaren.newsleader.menu.character.CharacterFragment;
import com.valdaren.newsleader.menu.main.MainActivity;
import com.valdaren.newsleader.menu.myroom.MyNewsRoomActivity;
import com.valdaren.newsleader.menu.newslist.LayoutChildFragment;
import com.valdaren.newsleader.menu.newslist.LayoutParentFragment;
import com.valdaren.newsleader.menu.newslist.NewsListFragment;
import com.valdaren.newsleader.menu.newsroom.MyStorageFragment;
import com.valdaren.newsleader.net.model.DataMapping;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class MenuMover {
    /**
     * Values compared with LayoutParentFragment.get3DepthMenuType to choose whether the third
     * level is reached through a NewsListFragment (spinner) or a LayoutChildFragment (tab layout).
     */
    public static final int POPUP_MENU_TYPE_SPINNER = 1200;
    public static final int POPUP_MENU_TYPE_TABLAYOUT = 1300;

    /**
     * True while a requested path still has levels to open; move drops new requests while it is
     * set, and each registration step checks it before acting.
     */
    private boolean isMenuMoveRunning;
    /**
     * Set when MyNewsRoomActivity registers during a running move, so that move2depth also calls
     * its onPush.
     */
    private boolean isMenuMoveMyNewsRoomRunning;
    private DataMapping mDataMapping;
    /**
     * Passed to every screen call and compared by reference in move.
     */
    private Context applicationContext;

    /**
     * Screens are held weakly so this object does not keep them alive; each use calls get and
     * stops on null.
     */
    private WeakReference<MainActivity> mainActivityWeakReference;
    private WeakReference<LayoutParentFragment> layoutParentWeakReference;
    private WeakReference<LayoutChildFragment> layoutChildWeakReference;
    private WeakReference<NewsListFragment> newsListFragmentWeakReference;
    private WeakReference<CharacterFragment> characterFragmentWeakReference;

    private WeakReference<MyNewsRoomActivity> myNewsRoomActivityWeakReference;
    private WeakReference<MyStorageFragment> myStorageFragmentWeakReference;

    /**
     * Pending path, one id per level, at most three entries and never an empty string when built
     * by setMenuDepthId.
     */
    private String[] menuDepthIds;
    /**
     * Set by move2depth from the tab it selected; the default 0 matches neither constant, so
     * whenMove3depth does nothing until a second level has been opened.
     */
    private int menu3depthPopupMenuType;

    public MenuMover(Context applicationContext, DataMapping dataMapping) {
        this.mDataMapping = dataMapping;
        this.applicationContext = applicationContext;
    }

    /**
     * Highlights a left-menu entry, then returns to the first tab; when tab 0 is already selected,
     * the activity's moveDefaultHome is called directly instead of reselecting the tab.
     */
    public void goHome(Activity activity) {
        if (mainActivityWeakReference != null){
            MainActivity mainActivity = mainActivityWeakReference.get();
            if (mainActivity != null){
                TabLayout tabLayout = mainActivity.getTabLayout(applicationContext);
                if (tabLayout != null) {
                    Util.Log( "MenuMover >>> mainActivity.moveDefaultHome");
                    mainActivity.leftMenuSelectEffect(applicationContext, "0100000");

                    if ( tabLayout.getSelectedTabPosition() == 0) {
                        mainActivity.moveDefaultHome(applicationContext );
                    } else {
                        Util.selectTab(tabLayout, 0);
                    }
                }
            }
        }
    }

    /**
     * Restores the starting screen saved in SharedData. With no saved code it goes to the first
     * tab as goHome does, but without the left-menu highlight; otherwise it starts a run toward
     * the saved code.
     */
    public void goInitMove(Activity activity) {
        Util.Log( "MenuMover >>> goInitMove");
        if (activity instanceof MainActivity) {
            String savedBeginningCode = (String) SharedData.getSharedData(applicationContext, SharedData.BeginningValue.BEGINNING_ID.name(), "");
            String savedBeginningMenuPath = (String) SharedData.getSharedData(applicationContext, SharedData.BeginningValue.BEGINNING_MENU_PATH.name(), "");
            Util.Log( "savedBeginningCode = " + savedBeginningCode );
            Util.Log("savedBeginningMenuPath = " + savedBeginningMenuPath);

            if (mainActivityWeakReference != null){
                MainActivity mainActivity = mainActivityWeakReference.get();
                if (mainActivity != null){
                    TabLayout tabLayout = mainActivity.getTabLayout(applicationContext);
                    if (tabLayout != null) {
                        if(TextUtils.isEmpty(savedBeginningCode)) {
                            Util.Log( "MenuMover >>> mainActivity.moveDefaultHome");
                            if ( tabLayout.getSelectedTabPosition() == 0) {
                                mainActivity.moveDefaultHome(applicationContext );
                            } else {
                                Util.selectTab(tabLayout, 0);
                            }
                        } else {
                            String firstDepthCode = "";
                            String secondDepthCode = "";
                            String thirdDepthCode = "";
                            if(TextUtils.isEmpty(savedBeginningMenuPath)) {
                                // 메뉴 경로가 없으면 저장된 코드가 1depth 메뉴
                                firstDepthCode = savedBeginningCode;
                            } else {
                                // The saved path lists the ancestors of the saved code: "A" with
                                // code "B" gives [A, B]; "A,B" with code "C" gives [A, B, C]; path
                                // entries after the second are ignored.
                                String[] menuPaths = savedBeginningMenuPath.split(",");
                                if(menuPaths.length == 1) {
                                    firstDepthCode = menuPaths[0];
                                    secondDepthCode = savedBeginningCode;
                                } else if(menuPaths.length > 1 ) {
                                    firstDepthCode = menuPaths[0];
                                    secondDepthCode = menuPaths[1];
                                    thirdDepthCode = savedBeginningCode;
                                }
                            }

                            setMenuDepthId(firstDepthCode, secondDepthCode, thirdDepthCode);
                            Util.Log( "MenuMover >>> setHomeDepthId: " + firstDepthCode +", "+ secondDepthCode +", "+ thirdDepthCode);

                            // The flag is raised before move1depth, because checkNextMove inside
                            // it does nothing while the flag is down.
                            isMenuMoveRunning = true;
                            move1depth();
                        }
                    }
                }
            }


        }
    }

    /**
     * Starts a run toward menuId, with its ancestors taken from menuPath as in goInitMove. A call
     * made while a run is pending, or with a context other than the stored application context, is
     * dropped.
     */
    public void move(Context context, Activity activity, String menuId, String menuPath) {
        Util.Log( "MenuMover >>> MainActivity >>> move  menuId: " + menuId + "\tmenuPath: " + menuPath);

        if(isMenuMoveRunning) {
            return;
        }

        // Compared by reference, not by equals.
        if (context != applicationContext) return;

        if (activity instanceof MainActivity) {
            String firstDepthCode = "";
            String secondDepthCode = "";
            String thirdDepthCode = "";
            if(TextUtils.isEmpty(menuPath)) {
                firstDepthCode = menuId;
            } else {
                String[] menuPaths = menuPath.split(",");
                if(menuPaths.length == 1) {
                    firstDepthCode = menuPaths[0];
                    secondDepthCode = menuId;
                } else if(menuPaths.length > 1 ) {
                    firstDepthCode = menuPaths[0];
                    secondDepthCode = menuPaths[1];
                    thirdDepthCode = menuId;
                }
            }

            setMenuDepthId(firstDepthCode, secondDepthCode, thirdDepthCode);

            isMenuMoveRunning = true;
            move1depth();
        }
    }

    /**
     * Opens the first level. An id that MainActivity reports as a left-menu entry is handled in
     * one goLeftMenu call, using the second id when there is one, and the run ends at once. Any
     * other first id goes to MainActivity.move1depth, and the remaining levels wait for screen
     * registrations.
     */
    private void move1depth() {
        if (mainActivityWeakReference == null) return;
        MainActivity mainActivity = mainActivityWeakReference.get();
        if (mainActivity == null) return;

        if (menuDepthIds != null && menuDepthIds.length > 0 && !TextUtils.isEmpty(menuDepthIds[0])) {
            if(mainActivity.isLeftMenu(menuDepthIds[0])) {
                isMenuMoveRunning = false;

                if(menuDepthIds.length > 1 && !TextUtils.isEmpty(menuDepthIds[1])) {
                    mainActivity.goLeftMenu(applicationContext, menuDepthIds[1]);
                } else {
                    mainActivity.goLeftMenu(applicationContext, menuDepthIds[0]);
                }
            } else {
                // Runs before the activity call so that the flag already shows whether a second
                // level is pending when the activity acts on the first id.
                checkNextMove(0);
                mainActivity.move1depth(applicationContext, menuDepthIds[0]);
            }
        }
    }

    /**
     * When MyNewsRoomActivity registers during a run, the path is shifted one level down behind a
     * "0" first entry: [A, B] becomes [0, A, B] and [A] becomes [0, A]. The news room's own second
     * and third levels then consume the ids. A three-entry path is left unchanged.
     */
    private void move1depthNewsRoom() {
        if (myNewsRoomActivityWeakReference == null) return;
        MyNewsRoomActivity myNewsRoomActivity = myNewsRoomActivityWeakReference.get();
        if (myNewsRoomActivity == null) return;

        if (isMenuMoveRunning) {
            isMenuMoveMyNewsRoomRunning = true;
            Util.Log( "MenuMover >>> move1depthNewsRoom >>> isMenuMoveRunning true");
            if(menuDepthIds!=null){
                if (menuDepthIds.length==2){
                    setMenuDepthId("0", menuDepthIds[0],menuDepthIds[1]);
                }else if (menuDepthIds.length==1){
                    setMenuDepthId("0", menuDepthIds[0],"");
                }
            }

            // Keeps the run only if the possibly shifted path has a second id.
            checkNextMove(0);
        } else {
            isMenuMoveMyNewsRoomRunning = false;
        }
    }

    /**
     * Opens the news room's third level on MyStorageFragment. checkNextMove(2) would need a fourth
     * id, which menuDepthIds never holds, so this call always ends the run before the id is passed
     * on.
     */
    private void move3depthNewsRoom() {
        if (myStorageFragmentWeakReference == null) return;
        MyStorageFragment myStorageFragment = myStorageFragmentWeakReference.get();
        if (myStorageFragment == null) return;

        if (isMenuMoveRunning) {
            Util.Log( "MenuMover >>> move2depthNewsRoom >>> isMenuMoveRunning true");
            checkNextMove(2);
            if(menuDepthIds!=null && menuDepthIds.length > 2 && !TextUtils.isEmpty(menuDepthIds[2])) {
                myStorageFragment.move3depth(applicationContext, menuDepthIds[2]);
            }

        }
    }

    /**
     * Second level for screens under LayoutParentFragment. The fragment selects the tab for the
     * second id and returns its position, or -1 when none matches; on -1 the third-level type
     * keeps its earlier value.
     */
    private void move2depth() {
        if (layoutParentWeakReference == null) return;
        LayoutParentFragment layoutParentFragment = layoutParentWeakReference.get();
        if (layoutParentFragment == null) return;

        if (isMenuMoveRunning) {
            Util.Log( "MenuMover >>> move2depth >>> isMenuMoveRunning true");
            // Keeps the run only when a third id follows: [A, B] stops here, while [A, B, C]
            // continues.
            checkNextMove(1);

            if(isMenuMoveMyNewsRoomRunning){
                if (myNewsRoomActivityWeakReference != null) {
                    MyNewsRoomActivity myNewsRoomActivity = myNewsRoomActivityWeakReference.get();
                    if (myNewsRoomActivity != null) {
                        myNewsRoomActivity.onPush();
                    }
                }
            }

            if(menuDepthIds!=null && menuDepthIds.length > 1 && !TextUtils.isEmpty(menuDepthIds[1])) {
                int moveTabPosition = layoutParentFragment.move2depth(applicationContext, menuDepthIds[1]);
                if (moveTabPosition != -1) {
                    menu3depthPopupMenuType = layoutParentFragment.get3DepthMenuType(moveTabPosition);
                }
            }
        }
    }
    /**
     * Same second-level step for CharacterFragment; no third-level type is recorded.
     */
    private void move2depthCharacter() {
        if (characterFragmentWeakReference == null) return;
        CharacterFragment characterFragment = characterFragmentWeakReference.get();
        if (characterFragment == null) return;

        if (isMenuMoveRunning) {
            Util.Log( "MenuMover >>> move2depthCharacter >>> isMenuMoveRunning true");
            checkNextMove(1);

            if(menuDepthIds!=null && menuDepthIds.length > 1 && !TextUtils.isEmpty(menuDepthIds[1])) {
                characterFragment.move2depth(applicationContext, menuDepthIds[1] );
            }
        }
    }

    /**
     * Only the fragment kind that matches the recorded type may trigger the third level. A
     * NewsListFragment that registers under a tab-layout parent does not consume the third id, and
     * the reverse holds for a LayoutChildFragment under a spinner parent.
     */
    private void whenMove3depth(Fragment fragment) {
        if (isMenuMoveRunning) {
            Util.Log( "MenuMover >>> whenMove3depth menu3depthPopupMenuType: " + ((menu3depthPopupMenuType == MenuMover.POPUP_MENU_TYPE_SPINNER) ? "SPINNER" : (menu3depthPopupMenuType == MenuMover.POPUP_MENU_TYPE_TABLAYOUT) ? "TAB_LAYOUT" : ""));
            if(menu3depthPopupMenuType == MenuMover.POPUP_MENU_TYPE_SPINNER) {
                if(fragment instanceof NewsListFragment) {
                    move3depth();
                }
            } else if(menu3depthPopupMenuType == MenuMover.POPUP_MENU_TYPE_TABLAYOUT) {
                if(fragment instanceof LayoutChildFragment) {
                    move3depth();
                }
            }
        }
    }

    /**
     * For the tab-layout type, the third id goes to the registered LayoutChildFragment; for the
     * spinner type, no call is made here. In both cases the run then ends.
     */
    private void move3depth() {
        if (isMenuMoveRunning) {
            Util.Log( "MenuMover >>> move3depth >>> isMenuMoveRunning true");
            if(menuDepthIds != null && menuDepthIds.length > 2 && !TextUtils.isEmpty(menuDepthIds[2])) {
                if(menu3depthPopupMenuType == MenuMover.POPUP_MENU_TYPE_TABLAYOUT) {
                    if (layoutChildWeakReference == null) return;
                    LayoutChildFragment layoutChildFragment = layoutChildWeakReference.get();
                    if (layoutChildFragment == null) return;

                    layoutChildFragment.move3depth(applicationContext, menuDepthIds[2]);
                }
            }

            isMenuMoveRunning = false;
        }
    }

    /**
     * Registering a screen at once attempts the step that screen owns, so these setters are the
     * points where a pending run advances.
     */
    public void setMainActivityWeakReference(MainActivity mainActivity) {
        this.mainActivityWeakReference = new WeakReference<>(mainActivity);
    }
    public void setLayoutParentWeakReference(LayoutParentFragment layoutParentFragment) {
        this.layoutParentWeakReference = new WeakReference<>(layoutParentFragment);
        Util.Log( "MenuMover >>> setLayoutParentWeakReference >>> " + layoutParentFragment.getClass().getSimpleName());
        move2depth();
    }
    public void setCharacterFragmentWeakReference(CharacterFragment characterFragment) {
        this.characterFragmentWeakReference = new WeakReference<>(characterFragment);
        move2depthCharacter();
    }
    public void setLayoutChildWeakReference(LayoutChildFragment layoutChildFragment) {
        this.layoutChildWeakReference = new WeakReference<>(layoutChildFragment);
        Util.Log( "MenuMover >>> setLayoutChildWeakReference >>> " + layoutChildFragment.getClass().getSimpleName());
        // MyStorageFragment is a kind of LayoutChildFragment, but it belongs to the news room
        // path, so it is routed to move3depthNewsRoom instead of whenMove3depth.
        if(layoutChildFragment instanceof MyStorageFragment) {
            setMyStorageFragmentWeakReference((MyStorageFragment)layoutChildFragment);
        } else {
            whenMove3depth(layoutChildFragment);
        }
    }
    public void setNewsListFragmentWeakReference(NewsListFragment newsListFragment) {
        this.newsListFragmentWeakReference = new WeakReference<>(newsListFragment);
        Util.Log( "MenuMover >>> setNewsListFragmentWeakReference >>> " + newsListFragment.getClass().getSimpleName());
        whenMove3depth(newsListFragment);
    }
    public void setMyNewsRoomActivityWeakReference(MyNewsRoomActivity myNewsRoomActivity) {
        this.myNewsRoomActivityWeakReference = new WeakReference<>(myNewsRoomActivity);
        move1depthNewsRoom();
    }
    public void setMyStorageFragmentWeakReference(MyStorageFragment myStorageFragment) {
        this.myStorageFragmentWeakReference = new WeakReference<>(myStorageFragment);
        move3depthNewsRoom();
    }

    /**
     * Stores ids up to the first empty one: (A, B, C) gives [A, B, C], (A, "", C) gives [A], and
     * an empty first id gives an empty array, which move1depth treats as nothing to open.
     */
    private void setMenuDepthId(String menuOneDepthId, String menuTwoDepthId, String menuThreeDepthId) {
        if(!TextUtils.isEmpty(menuOneDepthId)) {
            if(!TextUtils.isEmpty(menuTwoDepthId)) {
                if(!TextUtils.isEmpty(menuThreeDepthId)) {
                    this.menuDepthIds = new String[] {menuOneDepthId, menuTwoDepthId, menuThreeDepthId};
                } else {
                    this.menuDepthIds = new String[] {menuOneDepthId, menuTwoDepthId};
                }
            } else {
                this.menuDepthIds = new String[] {menuOneDepthId};
            }
        } else {
            this.menuDepthIds = new String[0];
        }
        Util.Log( "MenuMover >>> setMenuDepthId: " + Arrays.toString(this.menuDepthIds));
    }

    /**
     * Both getters return the stored array itself, so changing its entries changes the pending
     * path.
     */
    public String[] getmenuDepthIds() {
        return menuDepthIds;
    }

    public String[] getMenuDepthIds() {
        return menuDepthIds;
    }

    public boolean isMenuMoveRunning() {
        return isMenuMoveRunning;
    }

    /**
     * Lowering the flag from outside also drops the pending path, so a cancelled run cannot resume
     * from later registrations.
     */
    public void setMenuMoveRunning(boolean isMenuMoveRunning) {
        Util.Log( "setMenuMoveRunning: " + isMenuMoveRunning);
        if(!isMenuMoveRunning) {
            this.menuDepthIds = new String[] {};
        }
        this.isMenuMoveRunning = isMenuMoveRunning;
    }

    /**
     * Keeps the run going only when an id exists after the given position. With [A, B], position 0
     * keeps it because B follows, and position 1 ends it because length 2 is not above 2. A run
     * that has already stopped is left stopped.
     */
    private void checkNextMove(int position) {
        if(isMenuMoveRunning) {
            if(menuDepthIds != null && menuDepthIds.length > position + 1 ) {
                if (TextUtils.isEmpty(menuDepthIds[position + 1])) {
                    isMenuMoveRunning = false;
                }
            } else {
                isMenuMoveRunning = false;
            }
        }

        Util.Log( "MenuMover >>> checkNextMove >>> isMenuMoveRunning: " + isMenuMoveRunning);
    }

}
