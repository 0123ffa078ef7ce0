/*
 * Tests the profile edit screen as Settings opens it; each change is saved to the test server and
 * checked both on screen and by reading the profile back. Helpers open the screen through the
 * Settings row, open a child screen from a row's start-for-result intent, and hand the child's
 * result back to the parent. Other helpers fetch the latest popup and turn a NumberPicker so its
 * listener fires. The tests cover nickname and intro, the sex, region and birthday popups, and
 * changing the bound phone with a server-issued code. They also cover the avatar upload, an empty
 * nickname with an uncached profile, and an upload failure reported through ProfileRepository.
 */
package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrario.R;
import com.jalrario.TestServer;
import com.jalrario.account.ProfileRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.activity.setting.SettingActivity;
import com.jalrario.application.MyApplication;
import com.jalrario.fragment.MineFragmentSecondTest;
import com.jalrario.model.LoginResponse;
import com.jalrario.network.ApiCallbackTest;
import com.jalrario.server.StubServer;
import com.jalrario.view.TimeNum;
import com.luck.picture.lib.PictureSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/** Settings › edit profile: nickname, intro, sex, region, birthday, bound phone and avatar. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPersonInfoActivityTest {

    /**
     * Kept from setUp so the phone test can read the verification codes the server issued.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /**
     * Reads the user's profile from the server's home endpoint, used after each save to confirm
     * what was stored.
     */
    static LoginResponse me(String userId) throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("iUserId", userId);
        return TestServer.api().getMineHome(map).execute().body().getData().getUser();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The edit screen as Settings opens it. */
    static ModifyPersonInfoActivity openFromSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.lin_change_info).performClick();
        // The edit screen is built from the exact intent Settings started, so any extras Settings
        // adds reach it.
        return Robolectric.buildActivity(ModifyPersonInfoActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
    }

    /** Opens the child screen the row starts for a result. */
    static <T extends Activity> T child(ModifyPersonInfoActivity parent, int row, Class<T> type) {
        parent.findViewById(row).performClick();
        // Checking the started class here makes a miswired row fail clearly instead of breaking
        // the later build.
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    static void handBack(ModifyPersonInfoActivity parent, Activity child) throws Exception {
        // Waits for the child to finish, since its save may involve a network call. It then
        // delivers the child's result code and intent to the parent and drains the looper so the
        // parent updates its views.
        TestServer.await(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PopupWindow popup() {
        // Draining first lets a popup shown from a posted message appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Turns the picker as a user's swipe does, so its listener runs. */
    static void pick(NumberPicker picker, int value) throws Exception {
        // The public setValue does not notify the value-change listener, so the private
        // setValueInternal is called by reflection with notify set to true.
        java.lang.reflect.Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
    }

    @Test
    public void nicknameAndIntroAreSavedAndShown() throws Exception {
        TestServer.register("13080400001", "pw", "Before");
        LoginResponse user = TestServer.login("13080400001", "pw");
        ModifyPersonInfoActivity info = openFromSettings();
        assertEquals("Before", text(info, R.id.txt_snick));

        ModifySnickActivity snick = child(info, R.id.lin_snick, ModifySnickActivity.class);
        ((EditText) snick.findViewById(R.id.edt)).setText("After");
        snick.findViewById(R.id.right_button).performClick();
        handBack(info, snick);
        assertEquals("After", text(info, R.id.txt_snick));
        assertEquals("After", me(user.getIUserId()).getSNick());

        ModifyIntroductionActivity intro = child(info, R.id.lin_person_info, ModifyIntroductionActivity.class);
        EditText edt = intro.findViewById(R.id.edt);
        edt.setText("");
        // The appended text runs past the limit. Only the first 30 characters are kept, and the
        // remaining-count label then reads 0.
        edt.append("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出的字");
        assertEquals(30, edt.getText().length());
        assertEquals("0", text(intro, R.id.txt_num));
        intro.findViewById(R.id.right_button).performClick();
        handBack(info, intro);
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", text(info, R.id.txt_person_info));
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", me(user.getIUserId()).getsIntro());
    }

    @Test
    public void sexRegionAndBirthdayArePickedInTheirPops() throws Exception {
        TestServer.register("13080400002", "pw", "Picker");
        LoginResponse user = TestServer.login("13080400002", "pw");
        ModifyPersonInfoActivity info = openFromSettings();
        assertEquals("男", text(info, R.id.txt_sex));

        info.findViewById(R.id.lin_sex).performClick();
        PopupWindow sex = popup();
        assertTrue(sex.isShowing());
        ((NumberPicker) sex.getContentView().findViewById(R.id.num1)).setValue(0);
        sex.getContentView().findViewById(R.id.txt_save).performClick();
        TestServer.await(() -> !sex.isShowing());
        assertEquals("女", text(info, R.id.txt_sex));
        // Picker position 0 is saved on the server as sex code "1".
        assertEquals("1", me(user.getIUserId()).getISex());

        info.findViewById(R.id.lin_address).performClick();
        PopupWindow region = popup();
        assertTrue(region.isShowing());
        View content = region.getContentView();
        // a later city, then another province: the city goes back to that province's first
        pick(content.findViewById(R.id.num1), 1);
        pick(content.findViewById(R.id.num2), 1);
        pick(content.findViewById(R.id.num1), 2);
        ((NumberPicker) content.findViewById(R.id.num3)).setValue(1);
        content.findViewById(R.id.txt_save).performClick();
        TestServer.await(() -> !region.isShowing());
        // The shown text joins the three picked names with single spaces, and the same string is
        // stored as the user's location.
        String picked = "浙江省 杭州市 西湖区";
        assertEquals(picked, text(info, R.id.txt_address));
        assertEquals(picked, me(user.getIUserId()).getSLocal());

        info.findViewById(R.id.lin_birthday).performClick();
        PopupWindow birthday = popup();
        assertTrue(birthday.isShowing());
        // The birthday pickers sit inside a TimeNum view, and its year, month and day are set
        // directly, with the month as 6 for June.
        TimeNum date = birthday.getContentView().findViewById(R.id.start);
        ((NumberPicker) date.findViewById(R.id.num1)).setValue(1995);
        ((NumberPicker) date.findViewById(R.id.num2)).setValue(6);
        ((NumberPicker) date.findViewById(R.id.num3)).setValue(15);
        birthday.getContentView().findViewById(R.id.txt_save).performClick();
        TestServer.await(() -> !birthday.isShowing());
        assertEquals("1995-06-15", text(info, R.id.txt_birthday));
        // The server keeps the birthday in seconds, so it is multiplied by 1000 before being
        // formatted as a date.
        assertEquals("1995-06-15", com.blankj.utilcode.utils.TimeUtils.millis2String(
                me(user.getIUserId()).getDtBirth() * 1000L, "yyyy-MM-dd"));
    }

    @Test
    public void boundPhoneChangesWithTheCodeSentToTheNewNumber() throws Exception {
        TestServer.register("13080400003", "pw", "Mover");
        TestServer.login("13080400003", "pw");
        ModifyPersonInfoActivity info = openFromSettings();
        assertEquals("13080400003", text(info, R.id.txt_phone));

        ModifyPhoneNumActivity phone = child(info, R.id.lin_phone_num, ModifyPhoneNumActivity.class);
        assertEquals("13080400003", text(phone, R.id.txt_current_phone));
        ((EditText) phone.findViewById(R.id.edt_phone_num)).setText("13080400033");
        phone.findViewById(R.id.btn_regist).performClick();
        // The first click asks for a code for the new number, and the test waits until the server
        // has issued one.
        TestServer.await(() -> server.lastCode("13080400033") != null);
        assertEquals(View.VISIBLE, phone.findViewById(R.id.lin_vertify).getVisibility());
        // A refused code gives the get-code label back.
        ((EditText) phone.findViewById(R.id.edt_vertify_num)).setText("000000".equals(server.lastCode("13080400033")) ? "111111" : "000000");
        phone.findViewById(R.id.btn_regist).performClick();
        TestServer.await(() -> "重新获取验证码".equals(text(phone, R.id.txt_get_code)));
        ((EditText) phone.findViewById(R.id.edt_vertify_num)).setText(server.lastCode("13080400033"));
        // Running queued main-thread work first lets the refusal's UI updates settle before the
        // final click.
        shadowOf(Looper.getMainLooper()).idle();
        phone.findViewById(R.id.btn_regist).performClick();
        handBack(info, phone);

        assertEquals("13080400033", text(info, R.id.txt_phone));
        // Logging in with the new number and the old password shows the account itself moved to
        // that number.
        assertEquals("13080400033", TestServer.login("13080400033", "pw").getSTel());
    }

    @Test
    public void avatarPickedOnTheEditScreenIsUploaded() throws Exception {
        TestServer.register("13080400004", "pw", "Face");
        LoginResponse user = TestServer.login("13080400004", "pw");
        ModifyPersonInfoActivity info = openFromSettings();

        info.findViewById(R.id.rel_header).performClick();
        // The avatar row starts the picture selector for a result with request code 188. The test
        // answers it with a picked 32x32 image.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(PictureSelector.ACTION_PICK, pick.intent.getAction());
        assertEquals(188, pick.requestCode);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, MineFragmentSecondTest.pickedImage(32, 32));
        // The upload runs asynchronously, so the profile is polled until it has an avatar. Fetch
        // errors are wrapped in an AssertionError.
        TestServer.await(() -> {
            try {
                return me(user.getIUserId()).getSAvatar().length() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Downloading the stored avatar and getting bytes back shows the image itself was kept,
        // not just a name.
        assertTrue(MineFragmentSecondTest.download(me(user.getIUserId()).getSAvatar()).length > 0);
    }

    @Test
    public void emptyNicknameIsRefusedAndTheProfileIsFetchedWhenNotCached() throws Exception {
        TestServer.register("13080400005", "pw", "Kept");
        LoginResponse user = TestServer.login("13080400005", "pw");
        // Blanking the cached user info makes the edit screen fetch the profile from the server,
        // which the poll below waits for.
        MyApplication.spUtils.putString("user_info", "");
        ModifyPersonInfoActivity info = openFromSettings();
        TestServer.await(() -> "Kept".equals(text(info, R.id.txt_snick)));

        ModifySnickActivity snick = child(info, R.id.lin_snick, ModifySnickActivity.class);
        ((EditText) snick.findViewById(R.id.edt)).setText("");
        snick.findViewById(R.id.right_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty nickname is refused locally with a toast: the child stays open and the
        // server's nickname is unchanged.
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(snick.isFinishing());
        assertEquals("Kept", me(user.getIUserId()).getSNick());
    }

    @Test
    public void aFailedAvatarUploadIsReported() throws Throwable {
        // A one-element array lets the anonymous callback record the message, since a captured
        // local cannot be reassigned.
        String[] told = new String[1];
        // The upload runs inside ApiCallbackTest.answering with 503, and the test waits inside
        // that block until the callback reports.
        ApiCallbackTest.answering(503, () -> {
            RequestBody part = RequestBody.create(null, "1");
            new ProfileRepository(TestServer.api(), RuntimeEnvironment.getApplication()).uploadImages(part, part, part, new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailure(String message) {
                    told[0] = message;
                }
            });
            TestServer.await(() -> told[0] != null);
        });
        // The failure callback receives this fixed message, and the test compares it literally.
        assertEquals("上传失败", told[0]);
    }
}
