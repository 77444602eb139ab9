package holders;

public class PairHolder {
    public Object request;
}
