package com.renmera.exerciseplan.feature.sporttab.models;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.renmera.business.viewmodel.BaseViewModel;
import com.renmera.exerciseplan.feature.recordsport.api.FreeTrainingRequests;
import com.renmera.exerciseplan.feature.recordsport.bean.QueryFreeTrainingDtoResponse;
import com.renmera.exerciseplan.feature.sporttab.adapter.SportTabCourseAdapter;
import com.renmera.exerciseplan.feature.sporttab.api.SportTabApi;
import com.renmera.exerciseplan.feature.sporttab.bean.KcalTotalDtoResponse;
import com.renmera.exerciseplan.feature.sporttab.bean.SportDetailByTypeAndDateResponse;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabCourseResponse;
import com.renmera.exerciseplan.util.DateUtils2;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Loads one day's sport list (strDate in yyyyMMdd): the day's totals, booked courses, free
 * trainings and runs, four requests whose answers (an empty one on failure) are merged into the
 * rows of getLiveData2 once all are in: the totals row, a row per course, the free training and
 * running rows when there are any, then the buttons row; a day with none of them shows the empty
 * row instead of them and the buttons.
 */
public class SportTabBottomListModel extends BaseViewModel {

    private final MutableLiveData<List<SportTabItem>> liveData2 = new MutableLiveData<>();
    private final Gson gson = new Gson();
    private SportTabItem.ItemBean bean;
    private int pending;

    public MutableLiveData<List<SportTabItem>> getLiveData2() {
        return liveData2;
    }

    public void fetchData(final String strDate) {
        final SportTabItem.ItemBean day = new SportTabItem.ItemBean();
        day.strDate = strDate;
        day.isToday = DateUtils2.getTimeString(System.currentTimeMillis(), "yyyyMMdd").equals(strDate);
        bean = day;
        pending = 4;
        SportTabApi.sportStatisticsByDate(strDate, new DayCallback(day, TOTALS));
        SportTabApi.queryUserAppointFrontByDay(strDate, new DayCallback(day, COURSES));
        FreeTrainingRequests.INSTANCE.queryFreeTrainingList(strDate, new DayCallback(day, FREE_TRAININGS));
        SportTabApi.sportDetailByTypeAndDate(DateUtils2.date2TimeStamp(strDate, "yyyyMMdd"), new DayCallback(day, RUNS));
    }

    private <T> T parse(String json, Class<T> type) {
        try {
            return json == null ? null : gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Called when a request of the day is answered; the last one posts the rows. */
    private void done(SportTabItem.ItemBean day) {
        if (day != bean || --pending > 0) {
            return;
        }
        List<SportTabItem> list = new ArrayList<>();
        list.add(new SportTabItem(SportTabCourseAdapter.TYPE_TODAY_CONSUME, day));
        int courses = day.courseListDataResponse == null || day.courseListDataResponse.getData() == null
                ? 0 : day.courseListDataResponse.getData().size();
        for (int i = 0; i < courses; i++) {
            SportTabItem course = new SportTabItem(SportTabCourseAdapter.TYPE_COURSE, day);
            course.courseIndex = i;
            list.add(course);
        }
        boolean hasFree = day.freeTrainingResponse != null && !day.freeTrainingResponse.isEmpty();
        boolean hasRunning = day.runningResponse != null && !day.runningResponse.isEmpty();
        if (hasFree) {
            list.add(new SportTabItem(SportTabCourseAdapter.TYPE_FREE_TRAINING, day));
        }
        if (hasRunning) {
            list.add(new SportTabItem(SportTabCourseAdapter.TYPE_RUNNING, day));
        }
        if (courses == 0 && !hasFree && !hasRunning) {
            list.add(new SportTabItem(SportTabCourseAdapter.TYPE_EMPTY, day));
        } else {
            list.add(new SportTabItem(SportTabCourseAdapter.TYPE_FOOT, day));
        }
        liveData2.postValue(list);
    }

    private static final int TOTALS = 0;
    private static final int COURSES = 1;
    private static final int FREE_TRAININGS = 2;
    private static final int RUNS = 3;

    /** The answer of one of the day's requests, as the JSON text of the whole response. */
    private final class DayCallback extends ApiCallback<String> {
        private final SportTabItem.ItemBean day;
        private final int kind;

        DayCallback(SportTabItem.ItemBean day, int kind) {
            this.day = day;
            this.kind = kind;
        }

        @Override
        public void onSuccess(String json) {
            if (kind == TOTALS) {
                KcalTotalDtoResponse response = parse(json, KcalTotalDtoResponse.class);
                day.totalConsume = response == null ? null : response.data;
            } else if (kind == COURSES) {
                day.courseListDataResponse = parse(json, SportTabCourseResponse.class);
            } else if (kind == FREE_TRAININGS) {
                QueryFreeTrainingDtoResponse response = parse(json, QueryFreeTrainingDtoResponse.class);
                day.freeTrainingResponse = response == null ? null : response.data;
            } else {
                SportDetailByTypeAndDateResponse response = parse(json, SportDetailByTypeAndDateResponse.class);
                day.runningResponse = response == null ? null : response.data;
            }
            done(day);
        }

        @Override
        public void onError(ApiResponse apiResult) {
            super.onError(apiResult);
            done(day);
        }

        @Override
        public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
            super.onFailure(apiRequest, apiCallback, request);
            done(day);
        }
    }
}
