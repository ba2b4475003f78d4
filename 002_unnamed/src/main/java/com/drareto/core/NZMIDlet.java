/*
 * Lifecycle entry point that reports a session start through VservAgent and then starts another
 * start helper. The second start hook reports again, runs the superclass start, and copies the
 * Gal_1 and Gal_2 application properties into shared static fields before starting the main
 * canvas. A static helper fills the shared scrolling text page.
 */
package com.drareto.core;

import javax.microedition.lcdui.Image;

import unnamed.MainCanvas;
import unnamed.Resources;
import unnamed.ScreenUtil;
import unnamed.ScrollableText;
import unnamed.TextDrawer;

public class NZMIDlet extends CoreMidlet {
    public static String GALL_1;
    public static String GALL_2;

    public void VSERV_BCI_orgApp_Start_001() {
        isPaused = false;
    }

    public void pauseApp() {
        isPaused = true;
    }

    public void destroyApp(boolean unconditional) {
    }

    /**
     * Sets up the single shared ScrollableText page. A null title becomes empty, and the text area
     * stops one row above the screen bottom. Content wraps at the screen width minus 10 pixels,
     * and the two labels go to ScreenUtil's shared fields.
     */
    public static void fillTextPage(String title, String content, Image image, String leftLabel, String rightLabel) {
        if (title == null) {
            title = "";
        }
        ScrollableText.initialize();
        ScrollableText instance = ScrollableText.instance;
        ScrollableText.setBottom(ScreenUtil.screenHeight - Resources.rowHeight);
        ScrollableText.setTitle(MainCanvas.truncateText(title));
        instance.setImage(image);
        instance.setContent(content, TextDrawer.getFont(), ScreenUtil.screenWidth - 10, ScreenUtil.screenHeight);
        ScreenUtil.leftLabel = leftLabel;
        ScreenUtil.rightLabel = rightLabel;
    }

    public void VSERV_BCI_orgApp_Start_000() {
        // If an earlier start already set the shared session start time, this call only resets
        // that time and queues no second start event.
        VservAgent vservagent = new VservAgent(this);
        vservagent.showAtStart();

        super.VSERV_BCI_orgApp_Start_000();

        GALL_1 = getAppProperty("Gal_1");
        GALL_2 = getAppProperty("Gal_2");

        MainCanvas.instance.start();
    }

    protected void startApp() {
        VservAgent vservagent = new VservAgent(this);
        vservagent.showAtStart(); //agent analytics

        VSERV_BCI_CLASS_000 vservbciclass000 = new VSERV_BCI_CLASS_000(this);
        vservbciclass000.showAtStart();
    }
}
