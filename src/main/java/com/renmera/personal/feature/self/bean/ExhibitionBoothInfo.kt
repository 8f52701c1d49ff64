package com.renmera.personal.feature.self.bean

import com.common.business.bean.common.SmallPicEntrance
import com.renmera.commonui.utils.ListItem

/**
 * One exhibition booth row of the personal centre: its title, the small picture entrances it
 * lays out, the booth's tag (the "myTabCommon" booth takes five columns) and the sport account
 * whose counts its cells show.
 */
data class ExhibitionBoothInfo(
        var title: String?,
        var tag: String?,
        var smallPicEntrance: SmallPicEntrance?,
        var sportAccountBean: SelfSportAccountBean?
) : ListItem
