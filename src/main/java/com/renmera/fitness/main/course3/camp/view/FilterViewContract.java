package com.renmera.fitness.main.course3.camp.view;

import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels;

import java.util.List;

/**
 * What the camp channel sets on its filter bar: the number of stores picked, the sort options.
 */
public interface FilterViewContract {
    void setStoreName(int storeNum);

    void setFilterOptions(List<CampClassifyModels.CampSortOption> sortOptions);
}
