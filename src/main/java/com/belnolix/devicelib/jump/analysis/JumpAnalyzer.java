/*
 * Turns the running totals in each jump-rope packet into increments since the previous packet.
 * lastData holds the previous packet. Each call decodes the new packet, subtracts, then stores it,
 * so calls must follow packet order. resetParameter starts a new baseline.
 */
package com.belnolix.devicelib.jump.analysis;

import com.belnolix.devicelib.jump.api.entity.JumpPrimitivData;
import com.belnolix.devicelib.jump.api.entity.JumpSportData;

/**
 * 跳绳解析模块
 */
public class JumpAnalyzer {

    //上一个包数据
    private JumpPrimitivData lastData;

    /**
     * 处理跳绳芯片返回的数据
     *
     * @param rawData 跳绳芯片返回的原始数据
     */
    public JumpSportData handleJumpData(byte[] rawData) {
        //从当前封包中拿到跳绳的数量和跳绳所用的时间
        JumpPrimitivData jumpData = analyzeJumpData(rawData);
        if (jumpData == null) {
            return null;
        }
        // The first packet after creation or a reset only sets the baseline and returns null.
        if (lastData == null) {
            lastData = jumpData;
            return null;
        }

        JumpSportData result = new JumpSportData();
        int jumpNumbers = jumpData.getJumpData() - lastData.getJumpData();
        // A count lower than the previous one is reported as zero jumps rather than a negative
        // number.
        if (jumpNumbers < 0) {
            jumpNumbers = 0;
        }

        int jumpTime = jumpData.getJumpTime() - lastData.getJumpTime();
        // The time is a 16-bit counter, so a wrap is undone by adding 65536. For example, 500 -
        // 65000 + 65536 = 1036, and 1036 / 1024 is about 1.01.
        if (jumpTime < 0) {
            jumpTime += 32768 * 2;
        }

        //时间按1024换算
        float jumpDataRate = jumpTime / 1024f;

        result.setJumpNumbers(jumpNumbers);
        result.setJumpTime(jumpTime);
        result.setJumpDataRate(jumpDataRate);
        lastData = jumpData;

        return result;
    }

    /**
     * 解析跳绳数据，转换为跳绳对象
     * 封包后六位装载跳绳数据数据，其中前四位（uint 32）装载跳绳数量，后两位装载本组数据跳绳所用的总时间。接收方需要根据当前包的数据从开始运动起比对得出每组数据所用的跳绳时间和跳绳数量。
     *
     * @param data 跳绳数据
     * @return 跳绳数据
     */
    private JumpPrimitivData analyzeJumpData(byte[] data) {
        // Bytes 2 to 5 form the count with the high byte first, and bytes 6 and 7 form the time,
        // so each packet needs at least eight bytes.
        int jumpData = ((data[2] & 0xff) << 24)
                + ((data[3] & 0xff) << 16)
                + ((data[4] & 0xff) << 8)
                + (data[5] & 0xff);


        int jumpTime = ((data[6] & 0xff) << 8)
                + (data[7] & 0xff);

        JumpPrimitivData jumpPrimitivData = new JumpPrimitivData();
        jumpPrimitivData.setJumpData(jumpData);
        jumpPrimitivData.setJumpTime(jumpTime);

        return jumpPrimitivData;
    }


    public JumpPrimitivData getLastData() {
        return lastData;
    }

    /**
     * 重置跳绳解析模块
     */
    public void resetParameter() {
        lastData = null;
    }

}
