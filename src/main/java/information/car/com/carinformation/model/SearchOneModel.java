/*
 * Models a reply with a success flag, a message and an integer state, plus a list of entries. Each
 * entry holds an Id, a name, a type string and an integer count. The outer object and its entries
 * only hold values, and a reader goes from Data to each entry.
 */
package information.car.com.carinformation.model;

import java.util.List;

/**
 * Search hits by category: the categories that hold the keyword, with their counts. Type "0" car resources (Search), "1" public information (TSearch).
 */
public class SearchOneModel {

    private boolean Success;
    private String Message;
    private int State;
    /**
     * Starts null with no empty default, so callers must check it before iterating.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private String Id;
        private String Name;
        /**
         * Type is text, so a check on it must use equals on the string code rather than a numeric
         * comparison.
         */
        private String Type;
        /**
         * A primitive int, so an entry whose count was never set reads 0 rather than null.
         */
        private int Count;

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

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }
    }
}
