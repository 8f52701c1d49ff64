package com.renmera.fitness.model.bean.running;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * The smart running page: the user's best data and the day's ranking.
 */
public class RunningStartBean extends CommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private MyBestDataBean myBestData;
        private List<DayRankListBean> dayRankList;

        public MyBestDataBean getMyBestData() {
            return myBestData;
        }

        public void setMyBestData(MyBestDataBean myBestData) {
            this.myBestData = myBestData;
        }

        public List<DayRankListBean> getDayRankList() {
            return dayRankList;
        }

        public void setDayRankList(List<DayRankListBean> dayRankList) {
            this.dayRankList = dayRankList;
        }

        public static class MyBestDataBean {
            private String allDistance;
            private double minutes;
            private String rank;
    
    
            public String getAllDistance() {
                return allDistance;
            }
    
            public void setAllDistance(String allDistance) {
                this.allDistance = allDistance;
            }
    
            public double getMinutes() {
                return minutes;
            }
    
            public void setMinutes(double minutes) {
                this.minutes = minutes;
            }
    
            public String getRank() {
                return rank;
            }
    
            public void setRank(String rank) {
                this.rank = rank;
            }
        }

        /** one runner of the day's ranking; isLiked 1 when the user liked the run */
        public static class DayRankListBean {
            private String dId;
            private String userName;
            private String qiniuAvatar;
            private String distance;
            private int like;
            private int isLiked;
    
    
            public String getDId() {
                return dId;
            }
    
            public void setDId(String dId) {
                this.dId = dId;
            }
    
            public String getUserName() {
                return userName;
            }
    
            public void setUserName(String userName) {
                this.userName = userName;
            }
    
            public String getQiniuAvatar() {
                return qiniuAvatar;
            }
    
            public void setQiniuAvatar(String qiniuAvatar) {
                this.qiniuAvatar = qiniuAvatar;
            }
    
            public String getDistance() {
                return distance;
            }
    
            public void setDistance(String distance) {
                this.distance = distance;
            }
    
            public int getLike() {
                return like;
            }
    
            public void setLike(int like) {
                this.like = like;
            }
    
            public int getIsLiked() {
                return isLiked;
            }
    
            public void setIsLiked(int isLiked) {
                this.isLiked = isLiked;
            }
        }
    }
}
