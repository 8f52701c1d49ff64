package com.melsavia.blemidautumn.protocol;

import com.melsavia.blemidautumn.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm table a ZG band sends back (0x84): after the 4-byte head, the 16-byte entries
 * CommandProtocol writes. Entries with all zeros are free slots.
 */
public class AlarmParser {

    public static String parseAlarmClock(byte[] data) {
        List<CommandProtocol.AlarmClock> alarms = new ArrayList<>();
        for (int p = 4; p + 5 <= data.length; p += CommandProtocol.ENTRY_LEN) {
            if (data[p] == 0 && data[p + 2] == 0 && data[p + 3] == 0 && data[p + 4] == 0) {
                continue;
            }
            CommandProtocol.AlarmClock a = new CommandProtocol.AlarmClock();
            a.index = data[p] & 0xFF;
            a.enable = data[p + 1] != 0;
            a.hour = data[p + 2] & 0xFF;
            a.minute = data[p + 3] & 0xFF;
            a.weekDays = data[p + 4] & 0xFF;
            alarms.add(a);
        }
        return JsonUtil.toJson(alarms);
    }
}
