package information.car.com.carinformation.model;

/**
 * Car-resource menu. Only the element type is read in this tree.
 */
public class CarResourceMenuResult {

    public static class DataBean {

        private String ResourceTypeName;

        public String getResourceTypeName() {
            return ResourceTypeName;
        }

        public void setResourceTypeName(String ResourceTypeName) {
            this.ResourceTypeName = ResourceTypeName;
        }
    }
}
