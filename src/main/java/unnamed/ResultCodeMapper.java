package unnamed;

public class ResultCodeMapper {

    public static int toCode(PageResult.ResultCode code) {
        return code == PageResult.ResultCode.CANCEL ? -1 : (code == PageResult.ResultCode.OK ? 1 : 0);
    }

    public PageResult.ResultCode fromCode(int code) {
        PageResult.ResultCode result = PageResult.ResultCode.NONE;
        if (code == 1) {
            result = PageResult.ResultCode.OK;
        } else if (code == -1) {
            result = PageResult.ResultCode.CANCEL;
        }
        return result;
    }

    public void onChanged(boolean isForeground) {
    }
}
