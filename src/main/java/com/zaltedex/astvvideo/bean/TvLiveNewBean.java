/*
 * Models the live channel response as a tree: the response holds Data, Data holds the list of
 * groups plus one AdvertData, each group (DataBean) holds its channels (SubBean), and each channel
 * holds its lines (ResourceList) and one ProgramList per day, which in turn holds that day's
 * LiveProgram entries. Every level implements Serializable, so the whole tree can be written out
 * in one go, which also requires AdvertData and every list element to be serializable. All nested
 * types are static, so none of them keeps a hidden reference to its enclosing object.
 */
package com.zaltedex.astvvideo.bean;

import com.zaltedex.astvvideo.model.video.ry.AdvertData;

import java.io.Serializable;
import java.util.List;

/**
 * 直播频道列表 (getTVLiveRequest)
 */
public class TvLiveNewBean implements Serializable {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * tvlist is the list of groups shown as live categories, and liveadvert is a single AdvertData
     * object, not a list, beside it.
     */
    public static class Data implements Serializable {
        private List<DataBean> tvlist;
        private AdvertData liveadvert;

        public List<DataBean> getTvlist() {
            return tvlist;
        }

        public AdvertData getLiveadvert() {
            return liveadvert;
        }
    }

    /**
     * 直播分组
     */
    public static class DataBean implements Serializable {
        /**
         * Unlike the response wrapper, a group has setters for id, title and sub, so code can
         * build or rewrite groups as well as read parsed ones.
         */
        private String id;
        private String title;
        private List<SubBean> sub;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        /**
         * 直播频道
         */
        public static class SubBean implements Serializable {
            /**
             * sub_id is a string while display_order is an int; the class only stores
             * display_order and never sorts by it, so any ordering is left to its readers.
             */
            private String sub_id;
            private String title;
            private int display_order;
            /**
             * resource holds the channel's lines, while programlist has a getter but no setter,
             * unlike every other field of this class.
             */
            private List<ResourceList> resource;
            private List<ProgramList> programlist;

            public String getSub_id() {
                return sub_id;
            }

            public void setSub_id(String sub_id) {
                this.sub_id = sub_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getDisplay_order() {
                return display_order;
            }

            public void setDisplay_order(int display_order) {
                this.display_order = display_order;
            }

            public List<ResourceList> getResource() {
                return resource;
            }

            public void setResource(List<ResourceList> resource) {
                this.resource = resource;
            }

            public List<ProgramList> getProgramlist() {
                return programlist;
            }

            /**
             * 频道线路; 菜单里的播放器、解码、画面比例选项也用它 (id, 名称)
             */
            public static class ResourceList implements Serializable {
                private String resource_id;
                private String resource_name;
                private String resource_url;

                /**
                 * Only id and name are taken here, so an entry built with this constructor has a
                 * null resource_url and getResource_url returns null for it.
                 */
                public ResourceList(String resource_id, String resource_name) {
                    this.resource_id = resource_id;
                    this.resource_name = resource_name;
                }

                public String getResource_id() {
                    return resource_id;
                }

                public String getResource_name() {
                    return resource_name;
                }

                public String getResource_url() {
                    return resource_url;
                }
            }

            /**
             * 一天的节目单, date 为 yyyy-MM-dd
             */
            public static class ProgramList implements Serializable {
                /**
                 * date stays the raw string; nothing here parses it, so comparing or stepping
                 * through days is up to the code that reads it.
                 */
                private String date;
                private List<LiveProgram> program;

                public String getDate() {
                    return date;
                }

                public List<LiveProgram> getProgram() {
                    return program;
                }

                /**
                 * starttime, endtime 为秒
                 */
                public static class LiveProgram implements Serializable {
                    private int program_id;
                    private String name;
                    /**
                     * starttime and endtime are plain ints in seconds, so a program from 3600 to
                     * 5400 runs 5400 - 3600 = 1800 seconds, that is 30 minutes.
                     */
                    private int starttime;
                    private int endtime;

                    public int getProgram_id() {
                        return program_id;
                    }

                    public String getName() {
                        return name;
                    }

                    public int getStarttime() {
                        return starttime;
                    }

                    public int getEndtime() {
                        return endtime;
                    }
                }
            }
        }
    }
}
