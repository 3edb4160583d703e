/*
 * Models a three-level reply. An envelope with a success flag, message and state holds one
 * DataBean, which holds a list of second-level entries, and each of those has an id, a name and
 * its own list of third-level entries. Both nested lists start as empty ArrayLists, so a fresh
 * object can be iterated without null checks, but Data itself starts as null.
 */
package information.car.com.carinformation.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Second and third menu levels. Data is a single object, not a list.
 */
public class MenuResult {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Unlike the nested lists, Data has no default, so getData() on a fresh object returns null.
     */
    private DataBean Data;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * SecModelList defaults to empty because callers read it without a null check.
     */
    public static class DataBean {

        /**
         * The empty default holds only until setSecModelList is called; passing null replaces it,
         * and iterating would then throw.
         */
        private List<SecModelListBean> SecModelList = new ArrayList<>();

        public List<SecModelListBean> getSecModelList() {
            return SecModelList;
        }

        public void setSecModelList(List<SecModelListBean> SecModelList) {
            this.SecModelList = SecModelList;
        }

        /**
         * ThiModelList defaults to empty because callers read it without a null check.
         */
        public static class SecModelListBean {

            private String Id;
            private String Name;
            /**
             * Each second-level entry gets its own list instance, so adding to one entry's list
             * never changes another entry's list.
             */
            private List<ThiModelListBean> ThiModelList = new ArrayList<>();

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public List<ThiModelListBean> getThiModelList() {
                return ThiModelList;
            }

            /**
             * Stores the given list by reference, so later changes to that list show through this
             * entry.
             */
            public void setThiModelList(List<ThiModelListBean> ThiModelList) {
                this.ThiModelList = ThiModelList;
            }

            /**
             * The leaf level, with no child list, only an id and a name string.
             */
            public static class ThiModelListBean {

                private String Id;
                private String Name;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }
            }
        }
    }
}
