package com.jalrario.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrario.TestServer;
import com.jalrario.application.MyApplication;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.request.PublicArticleRequestModel;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;



/** Accounts, posts and comments for the post detail tests, made through the app's own service. */
final class DetailTestData {
    private DetailTestData() {
    }

    static void signOut() {
        MyApplication.spUtils.putString("token", "");
        MyApplication.spUtils.putString("user_id", "");
        MyApplication.spUtils.putString("user_info", "");
    }

    /** Publishes a post of the type with an uploaded cover, one text cell and the #themes, as the author (who stays signed in). */
    static String publish(LoginResponse author, String title, String text, String themes, int type) throws Exception {
        PublicArticleRequestModel article = new PublicArticleRequestModel();
        article.setsTitle(title);
        article.setiCategoryId("2");
        article.setiPostsType(type);
        article.setsTheme(themes);
        ArrayList<DetaisHeaderModel.TContentBean> cells = new ArrayList<>();
        DetaisHeaderModel.TContentBean cell = new DetaisHeaderModel.TContentBean();
        cell.setCellType("paragraph_cell");
        cell.setTag("p");
        cell.setText(text);
        cells.add(cell);
        article.settContent(cells);
        return String.valueOf(TestServer.publish(author, article));
    }

    /** A comment (iPid 0) or reply by the user (who stays signed in); answers its id. */
    static String comment(LoginResponse user, String postId, String text, String pid) throws Exception {
        TestServer.signIn(user);
        Map<String, Object> map = new HashMap<>();
        map.put("iPostsId", postId);
        map.put("sContent", text);
        map.put("iPid", pid);
        return TestServer.api().postComment(map).execute().body().getData().getICommentsId();
    }

    /** The post as a feed card shows it (found by its title through the app's search). */
    static RecommendResponseModel card(String title) throws Exception {
        for (RecommendResponseModel m : TestServer.api().searchRecommend(2, title, 1).execute().body().getData()) {
            if (title.equals(m.getSTitle())) return m;
        }
        throw new AssertionError("no card " + title);
    }

    /** Opens the card from a host screen through IntentRouter.openRecommend; answers the intent it started. */
    static Intent open(RecommendResponseModel card) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.jalrario.account.IntentRouter.openRecommend(host, card);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Lays the list out on a 1080x1920 screen. */
    static void layout(RecyclerView rcv) {
        rcv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 1080, 1920);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }
}
