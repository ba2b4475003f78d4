/*
 * Screen that takes a phone number and sends the stored message to it as an SMS. State -1 is
 * number entry: paint draws the number field, label and hint, and keys go to the field. Any other
 * state is an alert code set by showAlert, which opens a text page; paint then draws the
 * scrollable alert text. After the user confirms alert 104, sending runs on its own thread. The
 * spinner and the sending flag make the soft keys ignore presses until run finishes.
 * openWithMessage creates the shared instance, sets the message text and shows the screen.
 */
package unnamed;

import com.drareto.core.CoreMidlet;
import com.drareto.core.NZMIDlet;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Graphics;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsScreen implements Screen, Runnable {

    public static SmsScreen instance;
    private TextInput numberField;
    private int fieldX;
    private int fieldWidth;
    public static String message = "";
    /**
     * -1 means number entry; 101 to 104 are the alert codes handled by showAlert.
     */
    public int state = -1;
    /**
     * Set by startSending and cleared on every exit from run; the soft-key checks in handleKey
     * read it.
     */
    private static boolean sending = false;

    public SmsScreen() {
        layout();
    }

    private void layout() {
        try {
            // The field takes 90% of the width and starts 5% in; e.g. a width of 240 gives a
            // 216-wide field at x 12, leaving 12 pixels on the right.
            fieldWidth = ScreenUtil.screenWidth * 9 / 10;
            fieldX = ScreenUtil.screenWidth / 20;
            int startY = CoreMidlet.HEADER_HEIGHT + 5;
            int labelHeight = TextDrawer.getFont().getHeight();
            int fieldY = startY + labelHeight + 2;
            int inputType = 3;
            numberField = new TextInput();
            numberField.setBounds(fieldX, fieldY, fieldWidth, inputType);
            numberField.maxLength = 12;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * paint and showAlert share the instance lock, so an alert raised on the sending thread cannot
     * change state partway through a paint.
     */
    public final synchronized void paint(Graphics g) {
        try {
            // An alert state with no ScrollableText instance falls through to the entry view,
            // because openWithMessage sets that instance to null.
            if (state != -1 && ScrollableText.instance != null) {
                g.setColor(16688292);
                g.fillRect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
                g.setClip(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
                Painter.fillGradient(g, 7147020, 0, 0, ScreenUtil.screenWidth, Resources.menuHeight);
                ScrollableText.instance.paint(g);
                if (MainCanvas.instance.innerTitle != null) {
                    g.drawImage(MainCanvas.instance.innerTitle, ScreenUtil.screenWidth / 2, Resources.menuHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
            } else {
                g.setColor(12853001);
                g.fillRect(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
                g.setClip(0, 0, ScreenUtil.screenWidth, ScreenUtil.screenHeight);
                if (MainCanvas.instance.splashBackground != null) {
                    g.drawImage(MainCanvas.instance.splashBackground, ScreenUtil.screenWidth / 2, ScreenUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                Painter.fillGradient(g, 7147020, 0, 0, ScreenUtil.screenWidth, Resources.menuHeight);
                if (MainCanvas.instance.innerTitle != null) {
                    g.drawImage(MainCanvas.instance.innerTitle, ScreenUtil.screenWidth / 2, Resources.menuHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                int yOffset = CoreMidlet.HEADER_HEIGHT;
                yOffset += TextDrawer.getFont().getHeight() + 2;
                // The field's top is reset on every paint to sit under the header and the label
                // row.
                numberField.setTop(yOffset - 2 + 5);
                g.setColor(0);
                int startY = yOffset + 2;
                g.setColor(16777215);
                TextDrawer.drawTextWithBold((String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("Mobile Number"), fieldX + 2, Resources.menuHeight + 5, 0, false);
                numberField.paint(g);
                String hint = "(Press * to clear)";
                int hintY = startY + TextInput.defaultHeight + 2;
                TextDrawer.drawTextWithBold(hint, fieldX + 2, hintY, 0, false);
                // The soft key labels are set again on each entry-view paint.
                ScreenUtil.leftLabel = "Send";
                ScreenUtil.rightLabel = "Back";
            }
            // The footer bar is drawn in both branches.
            Painter.fillGradient(g, 7147020, 0, ScreenUtil.screenHeight - Resources.rowHeight, ScreenUtil.screenWidth, Resources.rowHeight);
            g.setColor(255, 255, 255);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void handleKey(int key) {
        if (state != -1) {
            switch (key) {
                case -6: // Left soft key / Yes/Send option
                    // After a successful send (103), the OK key goes back to main canvas screen
                    // 1000, clears the number and stops the spinner. Control then falls through to
                    // the state reset below.
                    if (state == 103) {
                        MainCanvas.instance.setScreen(1000);
                        NZMIDlet.switchDisplay(MainCanvas.instance);
                        numberField.reset();
                        LoadingSpinner.getInstance().stop();
                    } else if (state == 104) {
                        // Sending starts only after the user confirms dialog 104.
                        // Input mode is set first, so the sender's result alert stays.
                        state = -1;
                        startSending();
                        break;
                    }
                    // Codes 101, 102 and 103 all return to number entry here.
                    state = -1;
                    break;
                case -7: // Right soft key / No/Back option
                    // Only the confirm dialog reacts to the right soft key; the single-button
                    // alerts ignore it.
                    if (state == 104) {
                        state = -1;
                    }
                    break;
                case -1: // Up key
                case -2: // Down key
                    // Up and down scroll the alert text when a text page exists.
                    if (ScrollableText.instance != null) {
                        ScrollableText.instance.handleKey(key);
                    }
                    break;
            }
        } else {
            switch (key) {
                case -6: // Left soft key / Next/Submit
                    // While the spinner runs or a send is in progress, the early return keeps the
                    // key from the number field as well.
                    if (!LoadingSpinner.getInstance().running && !sending) {
                        String number = numberField.getText();
                        // Only lengths 10 to 14 pass. For example, a 9-digit entry raises alert
                        // 101, while a 10-digit one asks for confirmation with 104.
                        if (number.equals("") || number.length() < 10 || number.length() > 14) {
                            showAlert(101);
                        } else {
                            showAlert(104);
                        }
                    } else {
                        return;
                    }
                    break;
                case -7: // Right soft key / Back
                    if (!LoadingSpinner.getInstance().running && !sending) {
                        numberField.reset();
                        MainCanvas.instance.setScreen(1000);
                        NZMIDlet.switchDisplay(MainCanvas.instance);
                    } else {
                        return;
                    }
                    break;
            }
            // Any entry-mode key that reaches here also goes to the number field, including a soft
            // key that has just raised an alert.
            if (!LoadingSpinner.instance.running) {
                numberField.handleKey(key);
            }
        }
    }

    /**
     * One instance and one number field are reused; each call replaces only the message and drops
     * the previous alert text.
     */
    public static final void openWithMessage(String msg) {
        if (instance == null) {
            instance = new SmsScreen();
        }
        message = msg;
        ScrollableText.instance = null;
        CoreMidlet.switchDisplay(instance);
    }

    /**
     * The flag and the spinner are set before the thread starts, so soft keys pressed in the
     * meantime are already ignored.
     */
    private void startSending() {
        sending = true;
        LoadingSpinner.getInstance().start();
        new Thread(this).start();
    }

    /**
     * Runs on the thread from startSending. It opens a WMA connection to the typed number, sends
     * the message as a text payload and raises alert 103; any exception raises 102 instead. The
     * finally block runs on every path, including the early returns. It closes the connection,
     * clears sending, stops the spinner and requests a repaint.
     */
    public final void run() {
        try {
            MessageConnection messageConnection = null;
            try {
                messageConnection = (MessageConnection) Connector.open("sms://" + numberField.getText());
                TextMessage textMessage = (TextMessage) messageConnection.newMessage("text");
                textMessage.setPayloadText(message);
                messageConnection.send(textMessage);
                // showAlert stops the spinner itself, so the spinner is already off before the
                // finally block runs.
                showAlert(103); // "Sent SMS"
            } catch (SecurityException e) {
                e.printStackTrace();
                showAlert(102); // "Could not send SMS"
                LoadingSpinner.getInstance().stop();
                sending = false;
                return;
            } catch (IOException e2) {
                e2.printStackTrace();
                showAlert(102); // "Could not send SMS"
                LoadingSpinner.getInstance().stop();
                sending = false;
                return;
            } catch (Exception e3) {
                e3.printStackTrace();
                showAlert(102); // "Could not send SMS"
                LoadingSpinner.getInstance().stop();
                sending = false;
                return;
            } finally {
                if (messageConnection != null) {
                    try { messageConnection.close(); } catch (IOException e4) { e4.printStackTrace(); }
                }
                sending = false;
                LoadingSpinner.getInstance().stop();
                CoreMidlet.midlet.sem.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showAlert(102); // "Could not send SMS"
            sending = false;
            LoadingSpinner.getInstance().stop();
        }
    }

    /**
     * Stops the spinner, stores the code as state, and opens a text page with the message looked
     * up in the second language table and its button labels. For an unknown code it returns after
     * state is already set.
     */
    private synchronized void showAlert(int alertCode) {
        LoadingSpinner.getInstance().stop();
        state = alertCode;
        String alertMessage;
        String yesOption;
        String noOption;

        switch (state) {
            case 101:
                alertMessage = (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("Alert_atleast_10");
                yesOption = "Ok";
                // Codes 101 to 103 offer only Ok, and handleKey acts on -7 only for 104.
                noOption = "";
                break;
            case 102:
                alertMessage = (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("Alert_not_send_sms");
                yesOption = "Ok";
                noOption = "";
                break;
            case 103:
                alertMessage = (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("Alert_sent_sms");
                yesOption = "Ok";
                noOption = "";
                break;
            case 104:
                alertMessage = (String) CoreMidlet.getResource(CoreMidlet.LANG_SECOND).get("Alert_confirm_sms");
                yesOption = "Yes";
                noOption = "No";
                break;
            default:
                return;
        }
        NZMIDlet.fillTextPage("", alertMessage, null, yesOption, noOption);
    }
}
