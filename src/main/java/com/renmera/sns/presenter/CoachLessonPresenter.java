/*
 * Loads a coach's three lesson lists (pt, member and camp) in parallel and hands them to the view
 * together once all three have finished, whether each one succeeded or not. A failed list is
 * passed on as null. Each call to requestLesson starts a new round. Callbacks compare their
 * captured round number with the current one, so only the latest round's responses touch the
 * shared result fields and flags.
 */
package com.renmera.sns.presenter;

import android.text.TextUtils;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.sns.api.SnsApi;
import com.renmera.sns.bean.CampCoachLessonResult;
import com.renmera.sns.bean.MemberCoachLessonResult;
import com.renmera.sns.bean.PtCoachLessonResult;
import com.renmera.sns.view2.CoachLessonView;

import okhttp3.Call;
import okhttp3.Request;

public class CoachLessonPresenter extends BaseRequest {

    private CoachLessonView iCoachLessonView;

    PtCoachLessonResult pt;
    MemberCoachLessonResult mc;
    CampCoachLessonResult cc;

    /**
     * One flag per request, set on success, failure and error alike. This way refreshCoachLesson
     * is reached once every request of the round has answered.
     */
    boolean isPtFinished = false;
    boolean isMcFinished = false;
    boolean isCcFinished = false;

    // Counts the rounds started by requestLesson; callbacks of an earlier round are ignored.
    int round = 0;

    public CoachLessonPresenter(CoachLessonView view){
        this.iCoachLessonView = view;
        calls = new Call[3];
    }

    // Refreshes the view once all three lesson requests have finished.
    private synchronized void check(){
        if (isPtFinished && isMcFinished && isCcFinished){
            iCoachLessonView.refreshCoachLesson(pt, mc, cc);
        }
    }

    public void requestLesson(String coachId){

        // A null or empty coach id returns before anything is reset or the round counter moves, so
        // the previous round stays current.
        if (TextUtils.isEmpty(coachId)){
            return;
        }

        isPtFinished = false;
        isMcFinished = false;
        isCcFinished = false;
        // Example: requestLesson("a") makes round 1. A second call with "b" makes round 2 before
        // "a" answers. The callbacks for "a" then see thisRound 1 against round 2 and return
        // without changing pt, mc, cc or the flags.
        final int thisRound = ++round;

        calls[0] = SnsApi.getPtCoachLesson(coachId, new ApiCallback<PtCoachLessonResult>() {
            @Override
            public void onSuccess(PtCoachLessonResult result) {
                if (thisRound != round) return;
                isPtFinished = true;
                CoachLessonPresenter.this.pt = result;
                check();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                // The base callback's onFailure runs before the round check, so it still runs for
                // a stale round. Only the presenter's own state is guarded.
                super.onFailure(apiRequest, apiCallback, okResponse);
                if (thisRound != round) return;
                isPtFinished = true;
                // Clearing the field drops a result left from an earlier round, so the view gets
                // null rather than an old list. The same holds for mc and cc below.
                pt = null;
                check();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                if (thisRound != round) return;
                isPtFinished = true;
                pt = null;
                check();
            }
        });

        calls[1] = SnsApi.getMemberCoachLesson(coachId, new ApiCallback<MemberCoachLessonResult>() {
            @Override
            public void onSuccess(MemberCoachLessonResult result) {
                if (thisRound != round) return;
                isMcFinished = true;
                mc = result;
                check();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                super.onFailure(apiRequest, apiCallback, okResponse);
                if (thisRound != round) return;
                isMcFinished = true;
                mc = null;
                check();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                if (thisRound != round) return;
                isMcFinished = true;
                mc = null;
                check();
            }
        });

        calls[2] = SnsApi.getCampCoachLesson(coachId, new ApiCallback<CampCoachLessonResult>() {
            @Override
            public void onSuccess(CampCoachLessonResult result) {
                if (thisRound != round) return;
                isCcFinished = true;
                cc = result;
                check();
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request okResponse) {
                super.onFailure(apiRequest, apiCallback, okResponse);
                if (thisRound != round) return;
                isCcFinished = true;
                cc = null;
                check();
            }

            @Override
            public void onError(ApiResponse apiResponse) {
                super.onError(apiResponse);
                if (thisRound != round) return;
                isCcFinished = true;
                cc = null;
                check();
            }
        });
    }
}
