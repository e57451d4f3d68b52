/*
 * Builds ResultData responses: success fills the code and message from ResultDataEnum.SUCCESS and
 * attaches the payload, while error takes both values from the caller.
 */
package com.galreto.sell.utils;

import com.galreto.sell.enums.ResultDataEnum;
import com.galreto.sell.viewData.ResultData;

/**
 * 返回数据的封装类
 */
public class resultDataUtil {
    public static ResultData success(Object object){
        ResultData resultData = new ResultData();

        resultData.setCode(ResultDataEnum.SUCCESS.getCode());
        resultData.setMsg(ResultDataEnum.SUCCESS.getMsg());
        resultData.setData(object);

        return resultData;
    }

    public static ResultData success(){
        // Delegates with null, so the response has the success code and message but no data.
        return success(null);
    }

    public static ResultData error(Integer code,String msg){
        // The data field is never set here, so error responses carry only a code and a message.
        ResultData resultData = new ResultData();

        resultData.setCode(code);
        resultData.setMsg(msg);

        return resultData;
    }
}
