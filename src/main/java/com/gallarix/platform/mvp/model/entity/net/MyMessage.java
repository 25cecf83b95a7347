/*
 * Parses one page of the user's messages. msgPage holds the page's records plus the current page
 * number and the total page count, and comparing these two shows whether another page follows.
 */
package com.gallarix.platform.mvp.model.entity.net;

import java.util.List;

/**
 * 我的消息（分页）
 */
public class MyMessage extends Result {

    private MsgPageBean msgPage;

    public MsgPageBean getMsgPage() {
        return msgPage;
    }

    public static class MsgPageBean {

        /**
         * records is null when the page omits it; nothing here replaces it with an empty list.
         */
        private List<RecordsBean> records;
        //当前页、总页数
        private int current;
        private int pages;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public static class RecordsBean {
            private String messageId;
            //消息类型
            private String subtype;
            private String messageContent;
            private String rowCreateTime;
            //UNREAD：未读
            private String status;

            public String getSubtype() {
                return subtype;
            }

            public String getMessageContent() {
                return messageContent;
            }

            public String getRowCreateTime() {
                return rowCreateTime;
            }

            public String getMessageId() {
                return messageId;
            }

            public String getStatus() {
                return status;
            }

            /**
             * The only setter in the record, so a record's status can be changed locally after
             * parsing, for example away from UNREAD, without fetching again.
             */
            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
