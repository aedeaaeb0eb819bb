/*
 * Handles the reply to an address-book HTTP request. On success it strips a byte-order mark,
 * parses the text into user models through the engine, caches them through the service's database
 * operator and posts a relation-change event on the bus. Errors go to the base class unchanged.
 */
package unnamed;

import com.welmenix.engine.AddressBook1079Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.AddressBookUserModel;
import com.welmenix.otto.AddressBookUserModelRelationChangeEvent;
import com.welmenix.otto.BusProvider;
import com.welmenix.service.AddressBookService;
import com.welmenix.utils.EncodeUtils;

import java.util.List;

public class AddressBookCallBack extends HttpRequestCallBack{
    final AddressBookService service;
    
    public AddressBookCallBack(AddressBookService service_){
        super();
        this.service = service_;
    }
    @Override
    public void onError(Throwable error, boolean isOnCallback) {                 
        super.onError(error, isOnCallback);
    }
    @Override
    public void onSuccess(String response) {        
        super.onSuccess(response);
        String result = EncodeUtils.removeBOM(response);
        // The service is passed to the parser along with the cleaned text, so parsing can use the
        // service's state.
        List<AddressBookUserModel> list = AddressBook1079Engine.parseResult(result, service);
        // A null or empty list skips both the cache write and the event, so subscribers hear
        // nothing when no users came back.
        if(list != null && list.size() > 0){
            AddressBookService.getAddressBookUserDBOperator(service).saveAllAddressBookUserCache(list);
            AddressBookUserModelRelationChangeEvent event = new AddressBookUserModelRelationChangeEvent(list);
            BusProvider.getInstance().post(event);
        }
    }
}
